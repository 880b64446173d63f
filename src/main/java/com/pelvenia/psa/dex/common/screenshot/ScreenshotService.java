/*
 * Foreground service that holds a low-priority notification while the screen is being captured.
 * Callers start it with the intent from the four-argument getIntent, whose extras supply the
 * channel name, notification title and icon id that createNotification reads; stopping uses the
 * plain intent. It allows no binding.
 */
package com.pelvenia.psa.dex.common.screenshot;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class ScreenshotService extends Service {
    public static final int NOTIFICATION_ID = 6483;
    /**
     * The channel id is fixed while its name comes from the intent; the name is used only when the
     * channel is first created.
     */
    public static final String CHANNEL_ID = "ScreenshotManagerServiceChannelId";
    public static final String CHANNEL_NAME_KEY = "CHANNEL_NAME_KEY";
    public static final String NOTIFICATION_TITLE_KEY = "NOTIFICATION_TITLE_KEY";
    public static final String NOTIFICATION_ICON_KEY = "NOTIFICATION_ICON_KEY";

    /**
     * Android 10 and above require the media projection service type before a projection may be
     * used. The notification id is fixed, so repeated starts update one notification. A restart
     * after the process was killed brings no intent and no projection, so the service stops.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The default result from Service is returned unchanged after the foreground call.
        int result = super.onStartCommand(intent, flags, startId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, createNotification(intent), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, createNotification(intent));
        }

        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Notification createNotification(Intent intent) {
        // On Android 8 and later the channel must exist before a notification is built for it.
        createNotificationChannel(intent.getStringExtra(CHANNEL_NAME_KEY));

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        mBuilder.setContentTitle(intent.getStringExtra(NOTIFICATION_TITLE_KEY));
        mBuilder.setShowWhen(false);
        mBuilder.setContentText(null);
        // An intent without the icon extra gives id 0.
        mBuilder.setSmallIcon(intent.getIntExtra(NOTIFICATION_ICON_KEY, 0));
        mBuilder.setAutoCancel(false);
        mBuilder.setPriority(Notification.PRIORITY_LOW);
        return mBuilder.build();
    }

    public static Intent getIntent(Context context, String channelName, String notificationTitle, int notificationIconId) {
        return getIntent(context)
                .putExtra(CHANNEL_NAME_KEY, channelName)
                .putExtra(NOTIFICATION_TITLE_KEY, notificationTitle)
                .putExtra(NOTIFICATION_ICON_KEY, notificationIconId);
    }

    /**
     * The service is matched by class alone, so this extra-free intent also stops a service
     * started with extras.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, ScreenshotService.class);
    }

    private void createNotificationChannel(String channelName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(this);
            NotificationChannel mChannel = mNotificationManager.getNotificationChannel(CHANNEL_ID);
            // An existing channel is reused as is, so a changed channel name has no effect after
            // the first creation.
            if (mChannel == null) {
                int importance = NotificationManager.IMPORTANCE_LOW;
                mChannel = new NotificationChannel(CHANNEL_ID, channelName, importance);
                mChannel.enableVibration(false);
                mChannel.enableLights(false);
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }
    }
}
