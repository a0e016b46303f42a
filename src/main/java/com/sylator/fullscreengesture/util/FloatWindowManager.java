/*
 * Process-wide wrapper around the window service that adds, updates and removes overlay views,
 * turning any exception into a false result after printing its stack trace. FloatingView calls
 * addView in show(), updateView on each move and reset, and removeView in hide().
 */
package com.sylator.fullscreengesture.util;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class FloatWindowManager {
    private WindowManager windowManager;
    private static FloatWindowManager instance;
    private Context context;

    private FloatWindowManager(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Created on the first call; the context passed then is kept, and contexts passed on later
     * calls are ignored.
     */
    public static FloatWindowManager getInstance(Context context){
        if (instance == null) {
            instance = new FloatWindowManager(context);
        }
        return instance;
    }

    public boolean removeView(View view){

        try {
            windowManager.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean addView(View view,WindowManager.LayoutParams windowParams){

        try {
            windowManager.addView(view,windowParams);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns false if the view is not currently added to the window.
     */
    public boolean updateView(View view,WindowManager.LayoutParams windowParams){
        try {
            windowManager.updateViewLayout(view, windowParams);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
