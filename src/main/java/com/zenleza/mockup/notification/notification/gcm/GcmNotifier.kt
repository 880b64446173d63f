/*
 * Turns push bundles into system notifications that are shown only when the message's userId
 * matches the current profile. display parses the bundle with PushParser and drops messages that
 * fail to parse or lack notification content. It then compares the two user ids, ignoring case. On
 * a match, a notification is built whose tap intent targets GcmNotificationClickReceiver and
 * carries the message as extras. A counter stored in preferences supplies both the PendingIntent
 * request code and the notification id, so each shown notification advances it twice.
 */
package com.zenleza.mockup.notification.notification.gcm

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.PreferencesHelper
import com.zenleza.mockup.resources4.ColorRes
import com.zenleza.mockup.messaging.DrawableIds
import com.zenleza.mockup.messaging.MessageBundler
import com.zenleza.mockup.push.parser.PushParser
import com.zenleza.mockup.deeplink.model.GcmMessage
import com.zenleza.mockup.notification.notification.NotificationHandler
import com.zenleza.mockup.logging.LogDispatcher

// Returns the stored counter and advances it; restarts from 0 once Int.MAX_VALUE is reached
private fun nextNotificationId(): Int {
    val context = ResourceUtils.appContext()
    var notifications = 0
    val stored = PreferencesHelper.getInt(context, "push_notifications_counter", 0)
    // For example, a stored 5 returns 5 and stores 6, while a stored Int.MAX_VALUE returns 0 and
    // stores 1, so adding 1 never overflows.
    if (stored != Int.MAX_VALUE) notifications = stored
    PreferencesHelper.putInt(context, "push_notifications_counter", notifications + 1)
    return notifications
}

internal class GcmNotifier(private val userRepository: ProfileSource) : NotificationHandler {

    private fun buildNotification(gcmMessage: GcmMessage?): Notification? {
        // A null message yields no notification, and showNotification then posts nothing.
        if (gcmMessage == null) return null
        val context = ResourceUtils.appContext()
        val builder = NotificationCompat.Builder(context, AppConfig.instance.getDefaultChannel())
        builder.setSmallIcon(DrawableIds.ic_stat_ic_notification)
        builder.setAutoCancel(true)
        builder.setColor(ContextCompat.getColor(context, ColorRes.accent_red))
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
        builder.setLights(Color.WHITE, 1000, 1000);

        val intent = Intent(context, GcmNotificationClickReceiver::class.java)
        intent.putExtras(MessageBundler.INSTANCE.toBundle(gcmMessage))
        // A distinct request code per notification gives each one its own PendingIntent with its
        // own extras.
        builder.setContentIntent(PendingIntent.getBroadcast(context, nextNotificationId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT))

        // This relies on notification being non-null, and handleMessage calls this only after
        // hasNotificationContent() has passed.
        builder.setContentTitle(gcmMessage.notification!!.title)
        builder.setContentText(gcmMessage.notification!!.body)

        // The expanded style repeats the body so that long text is shown in full when the
        // notification is expanded.
        val style = NotificationCompat.BigTextStyle()
        style.bigText(gcmMessage.notification!!.body)

        builder.setStyle(style)
        return builder.build()
    }

    private fun showNotification(gcmMessage: GcmMessage?) {
        val context = ResourceUtils.appContext()
        val notification = buildNotification(gcmMessage)
        if (notification != null) {
            val notificationManager = NotificationManagerCompat.from(context)
            // This fetches a fresh counter value, so the id is one more than the request code used
            // in buildNotification, e.g. request code 5 and id 6.
            notificationManager.notify(nextNotificationId(), notification)
        }
    }

    private fun handleMessage(bundle: Bundle) {
        val message = PushParser.parseMessage(bundle)
        if (message == null) {
            LogDispatcher.instance.logThrowable("Can't parse gcm message")
            return
        }
        if (!message.hasNotificationContent()) {
            LogDispatcher.instance.logThrowable("Can't show gcm message")
            return
        }

        val currentUser = userRepository.getProfile()
        // Both ids must be non-null and equal ignoring case; otherwise the message is dropped
        // without any log entry.
        if (currentUser?.userId != null && message.userId != null &&
                currentUser.userId!!.equals(message.userId!!, true)) {
            showNotification(message)
        }
    }

    override fun display(context: Context, bundle: Bundle) {
        handleMessage(bundle)
    }
}
