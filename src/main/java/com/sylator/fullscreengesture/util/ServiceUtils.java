/*
 * Helpers for the app's accessibility service. One checks whether the service appears in the
 * system's list of enabled accessibility services, and the other opens the system accessibility
 * settings screen.
 */
package com.sylator.fullscreengesture.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class ServiceUtils {

    /**
     * Whether this app's accessibility service of the given class is in the enabled list.
     */
    public static boolean isServiceEnabled(Context context, String className) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // When the setting is absent, the service counts as not enabled.
        if (enabled == null) {
            return false;
        }
        // Entries are colon-separated component names such as "pkg/.Cls". unflattenFromString adds
        // the package to a leading dot and returns null for an entry without a slash, so an empty
        // setting gives false.
        for (String service : enabled.split(":")) {
            ComponentName name = ComponentName.unflattenFromString(service);
            if (name != null && name.getPackageName().equals(context.getPackageName())
                    && name.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static void openAccessibilitySettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }
}
