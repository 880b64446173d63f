package com.zenleza.mockup.notification.notification.local

import androidx.core.app.NotificationManagerCompat
import com.zenleza.mockup.core.utils.ResourceUtils

/**
 * The notifications this app has put in the status bar; sign-out takes them all down so nothing
 * of the signed-out user stays on screen.
 */
object LocalNotifications {
    fun clear() {
        NotificationManagerCompat.from(ResourceUtils.appContext()).cancelAll()
    }
}
