/*
 * Robolectric tests drive MainActivity through its buttons. They check page content, status texts,
 * toasts, and the services and activities it starts. grant writes the accessibility setting and
 * the overlay permission before a click or a resume. click idles the main looper so posted work
 * such as fragment commits and toasts runs. The shadow application hands back started and stopped
 * services and started activities in order, one per getNext call.
 */
package com.sylator.fullscreengesture;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylator.fullscreengesture.service.FullScreenAccessibilityService;
import com.sylator.fullscreengesture.service.FullScreenGestureService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowApplication application;

    @Before
    public void launch() {
        // setup() runs create, start and resume, so the operation page is committed from onCreate.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        application = shadowOf(RuntimeEnvironment.getApplication());
        // The fragment commit is posted, so the looper has to run before any view of the page can
        // be found.
        shadowOf(getMainLooper()).idle();
    }

    /** Another app's service first, ours in its short form, as the settings list holds them. */
    private void grant(boolean accessibility, boolean overlay) {
        // The false value lists our class name under package com.other, which fails a
        // package-and-class check like ServiceUtils.isServiceEnabled. The true value's short form
        // expands to com.sylator.fullscreengesture.service.FullScreenAccessibilityService.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                accessibility ? "com.other/com.other.Service:com.sylator.fullscreengesture/.service.FullScreenAccessibilityService"
                        : "com.other/com.sylator.fullscreengesture.service.FullScreenAccessibilityService");
        ShadowSettings.setCanDrawOverlays(overlay);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertToast(int id) {
        assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launchShowsOperationPageAndResumeRefreshesStatuses() {
        grant(false, false);
        // The statuses are expected to refresh on resume, so a settings change shows only after a
        // pause and a resume.
        controller.pause().resume();
        assertEquals("Off", text(R.id.accessibility_status));
        assertEquals("Off", text(R.id.float_window_status));

        grant(true, true);
        controller.pause().resume();
        assertEquals("On", text(R.id.accessibility_status));
        assertEquals("On", text(R.id.float_window_status));
    }

    @Test
    public void pageButtonsShowAboutAndGuideline() {
        click(R.id.about);
        assertEquals("Version 2.1", text(R.id.version));

        click(R.id.guideline);
        // The guideline page is read as the container's first child.
        TextView guideline = (TextView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        assertEquals(activity.getString(R.string.guideline_text), guideline.getText().toString());
    }

    @Test
    public void startNeedsAccessibilityThenOverlay() {
        grant(false, true);
        // Accessibility is checked before overlay: with only overlay granted, start toasts the
        // accessibility message and starts nothing.
        click(R.id.start);
        assertToast(R.string.need_accessibility);
        assertNull(application.getNextStartedService());

        grant(true, false);
        // With accessibility granted but no overlay, start shows the overlay message instead.
        click(R.id.start);
        assertToast(R.string.need_float_window_permission);
        assertNull(application.getNextStartedService());
    }

    @Test
    public void startStartsBothServices() {
        grant(true, true);
        click(R.id.start);
        // Started services come back in start order, so the accessibility service is expected
        // before the gesture service.
        assertEquals(FullScreenAccessibilityService.class.getName(),
                application.getNextStartedService().getComponent().getClassName());
        Intent gesture = application.getNextStartedService();
        assertEquals(FullScreenGestureService.class.getName(), gesture.getComponent().getClassName());
        // The "show" extra is what makes FullScreenGestureService add its strips.
        assertEquals("show", gesture.getStringExtra("action"));
        assertToast(R.string.gesture_service_on);
    }

    @Test
    public void stopAndSettingsButtons() {
        click(R.id.stop);
        assertEquals(FullScreenGestureService.class.getName(),
                application.getNextStoppedService().getComponent().getClassName());
        assertToast(R.string.gesture_service_off);

        click(R.id.float_permission);
        Intent overlay = application.getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The data URI names the app's own package.
        assertEquals("package:com.sylator.fullscreengesture", overlay.getDataString());

        grant(false, false);
        click(R.id.accessibility_check);
        // When the service is not enabled, the check button opens the accessibility settings.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, application.getNextStartedActivity().getAction());

        grant(true, false);
        click(R.id.accessibility_check);
        assertToast(R.string.request_accessibility_success);
        // When it is enabled, the check button only toasts success and opens no screen.
        assertNull(application.getNextStartedActivity());
    }
}
