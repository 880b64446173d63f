package com.zenleza.mockup.messaging

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.zenleza.mockup.MainActivity
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.notification.notification.AppGcmListenerService
import com.zenleza.mockup.notification.notification.mixpanel.MixpanelNotificationClickReceiver
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A marketing push as the app's FCM service takes it in after a sign-in from the launcher: it is shown,
 * and its tap opens the app's MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
class PushFromLauncherTest {

    @After
    fun stop() {
        SignedInApp.stop()
        RxJavaPlugins.reset()
    }

    @Test
    fun aSignedInAppShowsAMarketingPushAndItsTapOpensTheApp() {
        SignedInApp.start()
        val context = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(AppGcmListenerService::class.java).create().get()

        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("mp_message", "Your card is on its way") }))
        val shown = notifications.allNotifications.single()
        assertEquals("Your card is on its way", shown.extras.getCharSequence("android.text").toString())

        shadowOf(context).clearNextStartedActivities()
        MixpanelNotificationClickReceiver().onReceive(context, shadowOf(shown.contentIntent).savedIntent)
        val started = shadowOf(context).nextStartedActivity
        assertTrue(started.component!!.className, started.component!!.className == MainActivity::class.java.name)
    }
}
