/*
 * Tests FullScreenAccessibilityService alone and end to end. The first test feeds it hand-built
 * events and reads the global actions its shadow recorded. The second starts the gesture service
 * with FullScreenGestureServiceTest's static helpers and drags the left strip. It then passes
 * every event the accessibility manager recorded into this service by hand.
 */
package com.sylator.fullscreengesture.service;

import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_BACK;
import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_HOME;
import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN;
import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_RECENTS;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAccessibilityServiceTest {
    /**
     * JUnit builds a new test instance per method, so each test gets a fresh service with no
     * recorded actions.
     */
    private final FullScreenAccessibilityService service = Robolectric.setupService(FullScreenAccessibilityService.class);

    private void receive(int type, String text) {
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        event.getText().add(text);
        service.onAccessibilityEvent(event);
    }

    @Test
    public void eachWordPerformsItsGlobalActionAndOtherEventsNone() {
        receive(AccessibilityEvent.TYPE_ANNOUNCEMENT, "back_click_action");
        receive(AccessibilityEvent.TYPE_ANNOUNCEMENT, "back_home_action");
        receive(AccessibilityEvent.TYPE_ANNOUNCEMENT, "recent_application_action");
        receive(AccessibilityEvent.TYPE_ANNOUNCEMENT, "lock_screen");
        // The right word on a click event tests that only announcements are acted on.
        receive(AccessibilityEvent.TYPE_VIEW_CLICKED, "back_click_action");
        receive(AccessibilityEvent.TYPE_ANNOUNCEMENT, "unknown");
        // An announcement with no text tests the empty-list guard.
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT));

        // Only the four known words on announcements add actions, in the order they arrived.
        assertEquals(Arrays.asList(GLOBAL_ACTION_BACK, GLOBAL_ACTION_HOME, GLOBAL_ACTION_RECENTS, GLOBAL_ACTION_LOCK_SCREEN),
                shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void leftStripDragEndsInBack() {
        // The manager is enabled before the strips send announcements through it.
        AccessibilityManager manager = FullScreenGestureServiceTest.enabledAccessibilityManager();
        FullScreenGestureServiceTest.startAsTheOperationPageDoes();

        View left = FullScreenGestureServiceTest.strips().get(1);
        // The drag starts at the strip's resting window x and moves 100 pixels toward lower x,
        // with y fixed at 500.
        int restingX = FullScreenGestureServiceTest.windowX(left);
        FullScreenGestureServiceTest.touch(left, ACTION_DOWN, restingX, 500);
        FullScreenGestureServiceTest.touch(left, ACTION_MOVE, restingX - 100, 500);
        FullScreenGestureServiceTest.touch(left, ACTION_UP, restingX - 100, 500);

        // The system hands the event on to the enabled service; Robolectric does not.
        for (AccessibilityEvent event : shadowOf(manager).getSentAccessibilityEvents()) {
            service.onAccessibilityEvent(event);
        }
        // Exactly one BACK is expected: recorded events of other types are dropped by the
        // service's type check.
        assertEquals(Arrays.asList(GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
    }
}
