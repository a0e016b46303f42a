/*
 * Stand-in for the data binding library's binding base class; no registry serves the shrunk
 * names the app's code uses. d() returns the bound layout's root view.
 */
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View d() {
        return root;
    }
}
