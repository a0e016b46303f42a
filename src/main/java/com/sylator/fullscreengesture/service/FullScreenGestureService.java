/*
 * Runs as a foreground service with a low-importance notification. When it is started with the
 * extra action "show", it puts up three FloatingView strips and keeps them in a list until
 * destroy, when each one is hidden. Repeated start commands post the notification again but add no
 * strips while the list holds any.
 */
package com.sylator.fullscreengesture.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.sylator.fullscreengesture.R;
import com.sylator.fullscreengesture.fragment.FloatingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Foreground service that keeps a floating strip on each edge while it runs.
 */
public class FullScreenGestureService extends Service {
    private static final String CHANNEL_ID = "gesture";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Holds the strips this instance shows. onStartCommand adds a set only while the list is
     * empty, so a second set is never added on top of the first.
     */
    private final List<FloatingView> floatingViews = new ArrayList<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // From Android O a notification needs a channel; creating it again with the same id on
        // later starts does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        startForeground(NOTIFICATION_ID, builder.setSmallIcon(R.drawable.arrow_on)
                .setContentTitle(getString(R.string.gesture_service_on)).build());

        // Sides 1, 2 and 3 are FloatingView's right, left and bottom strips.
        if (intent != null && "show".equals(intent.getStringExtra("action")) && floatingViews.isEmpty()) {
            for (int side = 1; side <= 3; side++) {
                FloatingView floatingView = new FloatingView(this, side);
                floatingView.show();
                floatingViews.add(floatingView);
            }
        }
        // If the process is killed, the system restarts the service and delivers the last intent
        // again, so the "show" extra brings the strips back.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // Hiding each strip before clearing the list takes down the windows that show() put up.
        for (FloatingView floatingView : floatingViews) {
            floatingView.hide();
        }
        floatingViews.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
