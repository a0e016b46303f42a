/*
 * Sends a TYPE_ANNOUNCEMENT accessibility event carrying the given text, stamped with the view's
 * class and package name; nothing is sent while accessibility is disabled. FloatingView passes the
 * name of the gesture action as the text.
 */
package com.sylator.fullscreengesture.util;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

public class AccessibilityHelper {
    public static void announce(View view, String announcement){
        AccessibilityManager accessibilityManager = (AccessibilityManager) view.getContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (!accessibilityManager.isEnabled()) {
            return;
        }

        final AccessibilityEvent accessibilityEvent =
                AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);

        accessibilityEvent.setClassName(view.getClass().getName());
        accessibilityEvent.setPackageName(view.getContext().getPackageName());
        accessibilityEvent.getText().add(announcement);

        // The view fills in its own event data before the event goes out through the manager.
        view.dispatchPopulateAccessibilityEvent(accessibilityEvent);
        accessibilityManager.sendAccessibilityEvent(accessibilityEvent);

    }
}
