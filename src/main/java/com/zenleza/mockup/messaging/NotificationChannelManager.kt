/*
 * Decides whether the app may post notifications and creates its default notification channel.
 * isAllowed requires the app-level setting and, from API 26 on, a default channel whose importance
 * is not NONE. markShown creates that channel with high importance, lights, a badge and private
 * lock-screen visibility.
 */
package com.zenleza.mockup.messaging

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.zenleza.mockup.contracts.Gate
import com.zenleza.mockup.config.AppConfig

@TargetApi(26)
class NotificationChannelManager : Gate {

    private fun isNotificationsEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    private fun createDefaultChannel(context: Context): NotificationChannel {
        // The channel id is the configured default channel, and isAllowed looks up the same id.
        // A different id means a different channel.
        val defaultChannel = AppConfig.instance.defaultChannel
        val title = context.getString(R.string.app_default_notification_channel_name)

        return buildChannel(defaultChannel, title)
    }

    private fun buildChannel(id: String, channelName: String, importance: Int = NotificationManager.IMPORTANCE_HIGH): NotificationChannel {
        val channel = NotificationChannel(id, channelName, importance)
        with(channel) {
            enableLights(true)
            setLightColor(Color.WHITE)
            setShowBadge(true)
            // VISIBILITY_PRIVATE shows the notification on a secure lock screen with its content
            // hidden.
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        }
        return channel
    }

    private fun isChannelEnabled(context: Context, id: String): Boolean {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = notificationManager.getNotificationChannel(id)

        // A channel that does not exist yet counts as enabled; markShown creates it.
        return channel?.importance != NotificationManager.IMPORTANCE_NONE
    }

    private fun isOreoOrLater(): Boolean {
        // Channel APIs exist only from API 26. @TargetApi only affects lint, so each channel call
        // in this class goes through this runtime check first.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    override fun isAllowed(context: Context): Boolean {
        return if (isOreoOrLater()) {
            // Infix and evaluates both sides, so the channel lookup runs even when notifications
            // are off at app level.
            isNotificationsEnabled(context) and isChannelEnabled(context, AppConfig.instance.defaultChannel)
        } else {
            isNotificationsEnabled(context)
        }
    }

    override fun markShown(context: Context) {
        if (!isOreoOrLater()) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists does not reset an importance the user has
        // changed, so repeated calls keep the user's choice.
        manager.createNotificationChannel(createDefaultChannel(context))
    }
}
