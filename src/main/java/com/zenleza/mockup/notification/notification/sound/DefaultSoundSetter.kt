/*
 * Writes default notification preferences. The title and URI of the system default notification
 * ringtone are stored when that ringtone can be loaded, and the LED colour and vibration settings
 * are written on every call.
 */
package com.zenleza.mockup.notification.notification.sound

import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager
import com.zenleza.mockup.format.PreferencesHelper
import com.zenleza.mockup.logging.LogDispatcher

internal object DefaultSoundSetter {
    fun applyDefaults(context: Context) {
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val ringtone: Ringtone? = try {
            RingtoneManager.getRingtone(context, defaultSoundUri)
        } catch (e: Throwable) {
            LogDispatcher.instance.logError(e)
            null
        }

        if (ringtone != null) {
            val title = ringtone.getTitle(context)
            PreferencesHelper.putString(context, "globalSound", title)
            PreferencesHelper.putString(context, "globalSoundPath", defaultSoundUri.toString())
        }

        PreferencesHelper.putInt(context, "ledColorValue", 0x01)
        PreferencesHelper.putInt(context, "notificationVibration", 0)
    }
}
