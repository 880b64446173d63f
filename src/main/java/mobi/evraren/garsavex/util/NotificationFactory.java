/*
 * Builds the high-priority notification that opens the upload screen for a session. On Android O
 * and later it first makes sure the background-services channel exists. buildUploadNotification
 * wraps an UploadActivity intent in a PendingIntent whose request code comes from a process-wide
 * counter. It then fills a NotificationCompat builder from the resubmission text and the branding
 * colour and icon.
 */
package mobi.evraren.garsavex.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.garsavex.sdk.internal.BrandingConfig;
import com.garsavex.sdk.internal.FeatureFlags;
import com.garsavex.sdk.internal.FlowSession;
import com.garsavex.sdk.internal.ResubmissionContent;
import com.garsavex.sdk.views.upload.UploadActivity;

import java.util.concurrent.atomic.AtomicInteger;

import mobi.evraren.garsavex.Defaults;
import mobi.evraren.garsavex.R;
import mobi.evraren.garsavex.data.SessionArguments;

public class NotificationFactory {
    /**
     * incrementAndGet is used on a counter starting at 1, so the first request code handed out is
     * 2. Every call gets a distinct code, so FLAG_UPDATE_CURRENT does not overwrite the extras of
     * an earlier notification's PendingIntent.
     */
    private static final AtomicInteger notificationIdCounter = new AtomicInteger(1);

    public static Notification buildUploadNotification(Context context,
                                                       SessionArguments configuration,
                                                       String token,
                                                       FeatureFlags featureFlags,
                                                       FlowSession session,
                                                       String documentType,
                                                       ResubmissionContent content,
                                                       BrandingConfig brandingConfig) {
        Intent intent = UploadActivity.createIntent(context, configuration, token, featureFlags, session, documentType);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, nextNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, ensureChannel(context));
        builder.setContentText(content.getUploadNotificationText());
        builder.setContentIntent(pendingIntent);
        builder.setColor(brandingConfig.getNotificationColor());
        builder.setPriority(androidx.core.app.NotificationCompat.PRIORITY_HIGH);
        // The small icon is skipped only when white-label mode is on and the branding icon is the
        // default one. For example, white-label with a custom icon still sets it, and
        // non-white-label always sets it.
        if (!featureFlags.isWhitelabelEnabled() || brandingConfig.getNotificationIcon() != Defaults.NOTIFICATION_ICON) {
            builder.setSmallIcon(brandingConfig.getNotificationIcon());
        }
        // Only before Android N is the app name set as the title; from N on no content title is
        // set here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.setContentTitle(context.getString(R.string.vrff_app_name));
        }
        return builder.build();
    }

    /**
     * Channel id and user-visible name are the same string resource. This runs on every build, and
     * re-creating a channel with an existing id does not add a second channel.
     */
    private static String ensureChannel(Context context) {
        String channelId = context.getString(R.string.vrff_notification_channel_id_background_services);
        // Notification channels exist only from API 26; on earlier versions the id is just passed
        // to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    channelId,
                    NotificationManager.IMPORTANCE_NONE
            );
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
        return channelId;
    }

    private static int nextNotificationId() {
        return notificationIdCounter.incrementAndGet();
    }
}
