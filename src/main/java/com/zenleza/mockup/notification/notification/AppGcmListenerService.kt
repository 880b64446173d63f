/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message is turned into an intent, and
 * its extras are logged and handed to NotificationRouter. On a token refresh, the new token goes
 * to the analytics tracker and the push-token manager, and enrollment is restarted when the
 * enrollment manager reports the user as enrolled. Dependencies are looked up lazily from
 * DependencyLocator on first use.
 */
package com.zenleza.mockup.notification.notification

import android.os.Bundle
import com.zenleza.mockup.contracts.PushTokenManager
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.logging.LogDispatcher
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

internal class AppGcmListenerService : FirebaseMessagingService() {

    private val enrollment by lazy { DependencyLocator.get(EnrollmentManager::class.java, null, null) }
    private val tokenStore by lazy { DependencyLocator.get(AnalyticsTracker::class.java, null, null) }
    private val userPrefs by lazy { DependencyLocator.get(PushTokenManager::class.java, null, null) }

    private fun routeMessage(bundle: Bundle?) {
        NotificationRouter.route(this, bundle)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val pushMessage = message.toIntent()
        val bundle = pushMessage.extras
        LogDispatcher.instance.logThrowable("new GCM message: ${bundle?.toString()}")
        routeMessage(bundle)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The value from getCachedToken is used as the user id for both setUser and the enrollment
        // check, and it is read before saveToken stores the new token.
        val userId = userPrefs.getCachedToken()
        tokenStore.setUser(userId, token)
        userPrefs.saveToken(token)
        if (enrollment.isEnrolled(userId))
            enrollment.start()
    }
}
