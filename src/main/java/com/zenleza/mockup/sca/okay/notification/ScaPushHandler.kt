/*
 * Turns incoming push bundles into NotificationPayload objects and posts a single notification at
 * a time. handlePush converts the bundle to JSON and parses it with Gson. It reports analytics and
 * passes the payload to the caller's callback only when the payload's user id matches the current
 * profile. showNotification cancels the previous notification before posting a new one. It keeps
 * the last id under "sca_last_push_id" and draws new ids from the "push_notifications_counter"
 * preference. Tapping the notification broadcasts to ScaNotificationClickReceiver.
 */
package com.zenleza.mockup.sca.okay.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.format.JsonConverter
import com.zenleza.mockup.format.PreferencesHelper
import com.zenleza.mockup.sca.ColorIds
import com.zenleza.mockup.sca.DrawableIds
import com.zenleza.mockup.sca.StringResourceIds
import com.zenleza.mockup.sca.core.ScaAnalyticsReporter

class ScaPushHandler(
        private val userRepository: ProfileSource,
        private val scaAnalytics: ScaAnalyticsReporter
) {

    //region Logic

    private val nextNotificationId: Int
        get() {
            // Each read of this property advances the stored counter. For example, a stored 5
            // returns 5 and stores 6.
            val context = ResourceUtils.appContext()
            // Wraps back to 0 once the counter reaches Int.MAX_VALUE
            val counter = PreferencesHelper.getInt2(
                    context,
                    "push_notifications_counter",
                    0
            ).let { if (it == Int.MAX_VALUE) 0 else it }
            // Because of the wrap, a stored Int.MAX_VALUE returns 0 and stores 1, so counter + 1
            // cannot overflow.
            PreferencesHelper.putInt(
                    context,
                    "push_notifications_counter",
                    counter + 1
            )
            return counter
        }

    /**
     * Every notification built here is the same: a fixed text message, no payload data and the
     * same click broadcast.
     */
    private fun buildNotification(): Notification {
        val context = ResourceUtils.appContext()
        val builder = NotificationCompat.Builder(
                context,
                AppConfig.instance.defaultChannel
        )
        builder.setSmallIcon(DrawableIds.ic_stat_ic_notification)
        builder.setAutoCancel(true)
        builder.setColor(ContextCompat.getColor(context, ColorIds.accent_red))
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
        builder.setLights(Color.WHITE, 1000, 1000)
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, which is updated in place.
        builder.setContentIntent(PendingIntent.getBroadcast(
                context,
                0,
                Intent(context, ScaNotificationClickReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT))

        val message = ResourceUtils.getString(StringResourceIds.sca_push_notification_message)
        builder.setContentText(message)
        // BigTextStyle repeats the message so the expanded notification shows it in full instead
        // of one truncated line.
        val style = NotificationCompat.BigTextStyle()
        style.bigText(message)
        builder.setStyle(style)

        return builder.build()
    }

    /**
     * -1 means no id is stored. The key is removed after cancelling, so a second call does
     * nothing.
     */
    fun clearLastNotification() {
        val id = PreferencesHelper.getInt2(
                ResourceUtils.appContext(),
                "sca_last_push_id",
                -1
        )
        if (id != -1) {
            val notificationManager = NotificationManagerCompat.from(ResourceUtils.appContext())
            notificationManager.cancel(id)
            PreferencesHelper.removePreference(
                    ResourceUtils.appContext(),
                    "sca_last_push_id"
            )
        }
    }

    fun handlePush(bundle: Bundle, beginAuthorization: (NotificationPayload) -> Unit) {
        val json = JsonConverter.bundleToJson(bundle)
        val jsonString = json.toString()
        LogDispatcher.logThrowable("Handle a push: \n$jsonString")

        val message = jsonString?.let { GsonUtils.fromJsonWith<NotificationPayload>(it, NotificationPayload::class.java, GsonUtils.gson) }

        if (message != null) {
            val userIdFromMessage = message.transientData?.userId
            val currentUserId = userRepository.profile?.userId
            // Reported before the user check, so pushes for other users are counted as well.
            scaAnalytics.reportAuthPushReceived(userIdFromMessage, currentUserId, message)

            // This is plain equality on nullable ids, so a payload without transientData matches
            // when there is no profile.
            if (userIdFromMessage != currentUserId) {
                LogDispatcher.logThrowable("User id in the message ($userIdFromMessage) is not equal to the current user id ($currentUserId). Ignoring the message.")
            } else {
                beginAuthorization.invoke(message)
            }
        } else {
            LogDispatcher.logMessage("Failed to parse an sca push message: \n$jsonString")
            // Reached when Gson returns null for the JSON string.
            scaAnalytics.reportPushParseError(jsonString)
        }
    }

    /**
     * The previous notification is cancelled first. The new id is then stored so the next call or
     * clearLastNotification can cancel it.
     */
    fun showNotification(message: NotificationPayload) {
        clearLastNotification()
        val notification = buildNotification()
        val notificationManager = NotificationManagerCompat.from(ResourceUtils.appContext())

        // Read exactly once, because every read advances the counter.
        val id = nextNotificationId
        PreferencesHelper.putInt(
                ResourceUtils.appContext(),
                "sca_last_push_id",
                id
        )
        notificationManager.notify(id, notification)
    }

    //endregion
}
