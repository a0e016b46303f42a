/*
 * Turns announcement events into system actions. When an announcement's first text is one of four
 * known words, the service performs back, home, recents or lock screen. Other event types, an
 * empty text list or an unknown word do nothing.
 */
package com.sylator.fullscreengesture.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * Performs the global action that a floating strip announces (see FloatingView).
 */
public class FullScreenAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // The isEmpty check has to run before get(0), which would throw on an event with no text.
        if (event.getEventType() != AccessibilityEvent.TYPE_ANNOUNCEMENT
                || event.getText().isEmpty()) {
            return;
        }
        // The texts are CharSequences, so the first one is turned into a String for the switch.
        switch (String.valueOf(event.getText().get(0))) {
            case "back_click_action":
                performGlobalAction(GLOBAL_ACTION_BACK);
                break;
            case "back_home_action":
                performGlobalAction(GLOBAL_ACTION_HOME);
                break;
            case "recent_application_action":
                performGlobalAction(GLOBAL_ACTION_RECENTS);
                break;
            case "lock_screen":
                performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN);
                break;
        }
    }

    @Override
    public void onInterrupt() {
    }
}
