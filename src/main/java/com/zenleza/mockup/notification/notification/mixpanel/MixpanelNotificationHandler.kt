/*
 * Shows a push message as a system notification, but only when a user id is stored in the cache.
 * display parses the bundle with PushParser and drops it with a log entry if parsing fails.
 * Otherwise it builds a high-priority notification whose text is the payload message. Tapping the
 * notification sends a broadcast to MixpanelNotificationClickReceiver with the payload packed into
 * the intent extras.
 */
package com.zenleza.mockup.notification.notification.mixpanel

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.zenleza.mockup.contracts.KeyValueStore as Cache
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.resources4.ColorRes
import com.zenleza.mockup.messaging.DrawableIds
import com.zenleza.mockup.messaging.StringResourceIds
import com.zenleza.mockup.push.parser.PushParser
import com.zenleza.mockup.push.model.PushPayload
import com.zenleza.mockup.notification.notification.NotificationHandler

class MixpanelNotificationHandler(private val cache: Cache): NotificationHandler {
    override fun display(context: Context, bundle: Bundle) {
        // Do not show notification if user id is missing
        if (isUserIdMissing()) {
            return
        }

        showFromBundle(bundle)
    }

    private fun buildNotification(payload: PushPayload) : Notification? {
        val context = ResourceUtils.appContext()
        val builder = NotificationCompat.Builder(context, AppConfig.instance.defaultChannel)
        //Set the icon
        builder.setSmallIcon(DrawableIds.ic_stat_ic_notification)
        //Make auto cancel
        builder.setAutoCancel(true)
        //Set color
        builder.color = ContextCompat.getColor(context, ColorRes.accent_red)
        //Set priority to MAX
        builder.priority = Notification.PRIORITY_MAX
        //Set defaults
        builder.setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_SOUND)
        //Set led lights
        builder.setLights(-1, 1000, 1000)
        //Set on click intent
        val i = Intent(context, MixpanelNotificationClickReceiver::class.java)
        i.putExtras(SingleBundle(payload).toBundle())
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification
        // from this handler, and each call replaces its extras with the newest payload.
        val pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT)
        builder.setContentIntent(pi)
        // The title is always the app name, and the payload only supplies the message.
        builder.setContentTitle(context.getString(StringResourceIds.app_name))
        builder.setContentText(payload.message)
        //Append big text
        val bigText = NotificationCompat.BigTextStyle()
        // The same message is set as big text so that it shows in full when expanded, instead of
        // as the single collapsed line.
        bigText.bigText(payload.message)
        builder.setStyle(bigText)
        return builder.build()
    }

    private fun isUserIdMissing(): Boolean {
        // Only the presence of an entry under "user_id_for_pin" is checked, not its content.
        val userid = cache.getObject("user_id_for_pin", String::class.java)
        return userid == null
    }

    private fun showNotification(payload: PushPayload) {
        val context = ResourceUtils.appContext()
        val notification = buildNotification(payload)
        notification ?: return
        val manager = NotificationManagerCompat.from(context)
        // One fixed id from AppConfig is used, so each new message replaces the notification
        // already shown instead of adding another.
        manager.notify(AppConfig.instance.pushNotificationId, notification)
    }

    private fun showFromBundle(bundle: Bundle) {
        val payload = PushParser.parseIntent(bundle)
        if (payload == null) {
            LogDispatcher.instance.logThrowable("Can't parse gcm message")
            return
        }
        //Show notification to user
        showNotification(payload)
    }

}
