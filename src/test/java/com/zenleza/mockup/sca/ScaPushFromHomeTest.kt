package com.zenleza.mockup.sca

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.pelvenia.psa.api.PsaFields
import com.pelvenia.psa.api.entities.SpaAuthorizationData
import com.pelvenia.psa.ui.activities.authorization.AuthorizationActivity
import com.zenleza.mockup.MainActivity
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.notification.notification.AppGcmListenerService
import com.zenleza.mockup.sca.okay.notification.ScaNotificationClickReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A strong-authentication push after a sign-in, as the bank's PSS sends it to the app's messaging service:
 * with the app in the background, a push for the signed-in user is shown as a notification, one for another
 * user is not. Tapping an SCA notification (its broadcast to the manifest's receiver) opens nothing while
 * home is in the foreground, and starts the launcher's MainActivity from the background, on its PIN login, whose unlock
 * starts the security SDK's authorisation of the push's session.
 */
@RunWith(RobolectricTestRunner::class)
class ScaPushFromHomeTest {

    @After
    fun tearDown() = SignedInApp.stop()

    private fun push(userId: String) = RemoteMessage(Bundle().apply {
        putString("sender", "PSS")
        putString("data", "{\"sessionId\":42,\"tenantId\":1}")
        putString("transientData", "{\"userId\":\"$userId\"}")
    })

    @Test
    fun aPushForTheUserIsShownAndItsTapOpensTheAppFromTheBackground() {
        val app = RuntimeEnvironment.getApplication()
        val home = SignedInApp.start()
        val tap = Intent(app, ScaNotificationClickReceiver::class.java)
        app.sendBroadcast(tap)
        SignedInApp.idle()
        assertNull(shadowOf(app).nextStartedActivity)

        SignedInApp.background(home)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val service = Robolectric.buildService(AppGcmListenerService::class.java).create().get()
        service.onMessageReceived(push("someone-else"))
        assertEquals(0, notifications.size())
        service.onMessageReceived(push(SignedInApp.demo().walletId))
        assertEquals(1, notifications.size())

        notifications.allNotifications.single().contentIntent.send()
        SignedInApp.idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // The app opens on its PIN login, which goes on to home; the unlock starts the security SDK's authorisation
        // of the push's session (its screens run the SDK's code blocks, which this host can't load).
        SignedInApp.setPin(SignedInApp.resume(started))
        var authorization: Intent? = null
        SignedInApp.await("the device authorisation") { authorization != null || shadowOf(app).nextStartedActivity?.also { authorization = it } != null }
        assertEquals(AuthorizationActivity::class.java.name, authorization!!.component!!.className)
        assertEquals(42L, authorization!!.getParcelableExtra<SpaAuthorizationData>(PsaFields.SPA_AUTHORIZATION_DATA)!!.sessionId)
    }
}
