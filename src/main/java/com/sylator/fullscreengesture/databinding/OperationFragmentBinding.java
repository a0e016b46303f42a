/*
 * Binds the operation page to its fragment. setFragment copies the fragment's two status texts
 * into their views and attaches its four click listeners to the start, stop, overlay-permission
 * and accessibility-check buttons. Values are read at call time, so fresh statuses need another
 * setFragment call.
 */
package com.sylator.fullscreengesture.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.sylator.fullscreengesture.R;
import com.sylator.fullscreengesture.fragment.OperationFragment;

/**
 * What the data binding compiler would generate from operation_fragment.xml.
 */
public class OperationFragmentBinding extends ViewDataBinding {

    public OperationFragmentBinding(View root) {
        super(root);
    }

    public void setFragment(OperationFragment fragment) {
        // d() returns the root view given to the constructor, and every lookup below searches
        // under it.
        View root = d();
        ((TextView) root.findViewById(R.id.accessibility_status)).setText(fragment.accessibilityStatus);
        ((TextView) root.findViewById(R.id.float_window_status)).setText(fragment.floatWindowStatus);
        root.findViewById(R.id.start).setOnClickListener(fragment.startListener);
        root.findViewById(R.id.stop).setOnClickListener(fragment.stopListener);
        root.findViewById(R.id.float_permission).setOnClickListener(fragment.floatPermissionListener);
        root.findViewById(R.id.accessibility_check).setOnClickListener(fragment.accessibilityCheckListener);
    }
}
