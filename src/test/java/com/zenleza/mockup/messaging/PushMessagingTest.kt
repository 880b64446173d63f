package com.zenleza.mockup.messaging

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.zenleza.mockup.MainActivity
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.contracts.PushTokenManager
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.notification.notification.AppGcmListenerService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's FCM service after a sign-in from the launcher, with the app's own modules: a new token is kept (its
 * enrolment check reads the security SDK that the launcher starts), and the bank's push for the user is shown with
 * its title and text; its tap opens the app's launcher with the support tickets' action, on the PIN login.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessagingTest {

    @After
    fun stop() = SignedInApp.stop()

    @Test
    fun aNewTokenIsKeptAndTheBanksPushIsShownAndItsTapOpensTheTicketsLogin() {
        val app = RuntimeEnvironment.getApplication()
        val home = SignedInApp.start()
        val service = Robolectric.buildService(AppGcmListenerService::class.java).create().get()

        service.onNewToken("tok-1")
        // Kept, for the registration on the bank that the token manager then starts.
        assertEquals("tok-1", DependencyLocator.resolve(PushTokenManager::class.java, null, null).getCachedToken())

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        fun push(userId: String) = service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("user-id", userId)
            putString("notification", """{"title":"New answer","body":"Support answered your question"}""")
            putString("intent", """{"screen":"chat-support"}""")
        }))
        // A push addressed to another user shows nothing.
        push("100000999")
        SignedInApp.idle()
        assertEquals(0, notifications.allNotifications.size)
        push(SignedInApp.demo().walletId)
        val shown = notifications.allNotifications.single()
        assertEquals("New answer", shown.extras.getCharSequence("android.title").toString())
        assertEquals("Support answered your question", shown.extras.getCharSequence("android.text").toString())

        shown.contentIntent.send()
        val main = SignedInApp.next(home)
        assertEquals(MainActivity::class.java, main.javaClass)
        assertEquals(NavigationAction.TICKET.action, main.intent.action)
        // The PIN login, which goes on to the tickets (LaunchActionsTest).
        SignedInApp.screen(main as MainActivity, "PinAuthFragment")
    }
}
