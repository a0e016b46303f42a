/*
 * Robolectric tests start FullScreenGestureService with the "show" extra and drive its three
 * strips by sending touch events straight to their views. They then check window positions and the
 * announcements sent through an enabled AccessibilityManager. The static helpers are
 * package-visible so FullScreenAccessibilityServiceTest can reuse them. They reach the
 * application's managers rather than this class's fields.
 */
package com.sylator.fullscreengesture.service;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.ACTION_CANCEL;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullScreenGestureServiceTest {
    private ServiceController<FullScreenGestureService> service;
    private AccessibilityManager accessibilityManager;

    @Before
    public void setUp() {
        // The manager is enabled before the service starts, since the strips' announcements are
        // read back from its shadow.
        accessibilityManager = enabledAccessibilityManager();
        service = startAsTheOperationPageDoes();
    }

    static AccessibilityManager enabledAccessibilityManager() {
        AccessibilityManager manager = (AccessibilityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        shadowOf(manager).setEnabled(true);
        return manager;
    }

    static ServiceController<FullScreenGestureService> startAsTheOperationPageDoes() {
        // Creates the service, then delivers one start command with flags 0 and start id 1,
        // carrying the same "show" extra the operation page sends.
        ServiceController<FullScreenGestureService> controller = Robolectric.buildService(FullScreenGestureService.class,
                new Intent(RuntimeEnvironment.getApplication(), FullScreenGestureService.class).putExtra("action", "show"))
                .create().startCommand(0, 1);
        // Runs any work posted to the main looper during the start before a test touches the
        // strips.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /** The strips in the order the service adds them: sides 1 (right), 2 (left) and 3 (bottom). */
    static List<View> strips() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    static void touch(View strip, int action, int x, int y) {
        // Both event times are 0, and the event goes to the strip view directly rather than
        // through the window.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** The texts of the announcements sent; the windows send events of other types too. */
    static List<String> announcements(AccessibilityManager manager) {
        List<String> texts = new ArrayList<>();
        for (AccessibilityEvent event : shadowOf(manager).getSentAccessibilityEvents()) {
            if (event.getEventType() == AccessibilityEvent.TYPE_ANNOUNCEMENT) {
                // Only the first text item is read, as FullScreenAccessibilityService does.
                texts.add(event.getText().get(0).toString());
            }
        }
        return texts;
    }

    static int windowX(View strip) {
        // Reads where the window manager places the strip, from its WindowManager.LayoutParams.
        return ((WindowManager.LayoutParams) strip.getLayoutParams()).x;
    }

    @Test
    public void showAddsThreeStripsOnceAndDestroyRemovesThem() {
        // The service must have posted its foreground notification.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertEquals(3, strips().size());

        // A second start delivers the same "show" intent, but the list already holds strips, so
        // the count stays at 3.
        service.startCommand(0, 2);
        assertEquals(3, strips().size());

        service.destroy();
        // destroy hides every strip, so no windows remain.
        assertEquals(0, strips().size());
    }

    @Test
    public void rightStripAnnouncesBackOnlyPastTheTrigger() {
        View right = strips().get(0);
        touch(right, ACTION_DOWN, 0, 500);
        // A 79-pixel drag stays below the trigger, so there is no announcement and the strip rests
        // at x 0.
        touch(right, ACTION_MOVE, 79, 500);
        touch(right, ACTION_UP, 79, 500);
        assertEquals(0, announcements(accessibilityManager).size());
        assertEquals(0, windowX(right));

        touch(right, ACTION_DOWN, 0, 500);
        touch(right, ACTION_MOVE, 120, 500);
        // During a 120-pixel drag the strip's window is expected at x 80.
        assertEquals(80, windowX(right));
        touch(right, ACTION_UP, 120, 500);
        // Releasing past the trigger announces back once, and the strip returns to x 0.
        assertEquals(Arrays.asList("back_click_action"), announcements(accessibilityManager));
        assertEquals(0, windowX(right));
    }

    @Test
    public void cancelledHoldResetsTheStripSoTheNextSwipeIsBack() {
        View right = strips().get(0);
        touch(right, ACTION_DOWN, 0, 500);
        touch(right, ACTION_MOVE, 50, 500);
        // The drag is held past the long-press timeout and then cancelled; the strip must go back
        // to x 0.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        touch(right, ACTION_CANCEL, 50, 500);
        assertEquals(0, windowX(right));

        touch(right, ACTION_DOWN, 0, 500);
        touch(right, ACTION_MOVE, 120, 500);
        touch(right, ACTION_UP, 120, 500);
        // The single announcement shows that the cancelled hold sent nothing and left no state
        // that changes the next swipe.
        assertEquals(Arrays.asList("back_click_action"), announcements(accessibilityManager));
    }

    @Test
    public void bottomStripHeldAtTheTriggerAnnouncesRecentApps() {
        View bottom = strips().get(2);
        // The drag is measured from the strip's resting window y.
        int restingY = ((WindowManager.LayoutParams) bottom.getLayoutParams()).y;
        touch(bottom, ACTION_DOWN, 300, restingY);
        touch(bottom, ACTION_MOVE, 300, restingY - 100);
        // Holding 100 pixels up for the long-press timeout is expected to give recents rather than
        // any other action.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        touch(bottom, ACTION_UP, 300, restingY - 100);

        assertEquals(Arrays.asList("recent_application_action"), announcements(accessibilityManager));
    }
}
