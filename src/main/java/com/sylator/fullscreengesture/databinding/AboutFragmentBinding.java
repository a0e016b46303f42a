/*
 * Binds the about page: setFragment copies the fragment's version field into the version text view
 * under the root view. The text is copied once, so later changes to the field show only after
 * another setFragment call.
 */
package com.sylator.fullscreengesture.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.sylator.fullscreengesture.R;
import com.sylator.fullscreengesture.fragment.AboutFragment;

/**
 * What the data binding compiler would generate from about_fragment.xml.
 */
public class AboutFragmentBinding extends ViewDataBinding {

    public AboutFragmentBinding(View root) {
        super(root);
    }

    public void setFragment(AboutFragment fragment) {
        ((TextView) d().findViewById(R.id.version)).setText(fragment.version);
    }
}
