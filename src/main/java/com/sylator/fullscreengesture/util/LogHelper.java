/*
 * Writes the given text as an info-level log line under one fixed tag.
 */
package com.sylator.fullscreengesture.util;

import android.util.Log;

public class LogHelper {
    private static final String TAG = "Full_Screen_log";

    public static void logInfo(String content){
        Log.i(TAG,content);
    }


}
