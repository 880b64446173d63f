/*
 * Handles a tap on the SCA push notification by opening the main screen unless the app is already
 * in the foreground. When the app has been started, the current activity is the launch context and
 * the flag passed to openMainActivity is false. Otherwise the receiver's own context is used and
 * the flag is true.
 */
package com.zenleza.mockup.sca.okay.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.navigation4.ScreenNavigator

class ScaNotificationClickReceiver : BroadcastReceiver() {

    /**
     * Resolved lazily, so the locator is queried on the first onReceive, not at construction.
     */
    private val session: ActivityTracker by lazy {
        DependencyLocator.resolve(ActivityTracker::class.java, null, null)
    }

    private val authManager: ScreenNavigator by lazy {
        DependencyLocator.resolve(ScreenNavigator::class.java, null, null)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        var context = context
        // Launch from the running activity when the app has been started
        if (session.isStarted) {
            val activity = session.currentActivity
            context = Preconditions.requireNotNull(activity)
        }
        if (session.isInForeground) {
            LogDispatcher.logThrowable("Push is clicked. Ignored as app is foreground.")
        } else if (session.isStarted) {
            LogDispatcher.logThrowable("Push is clicked. App is not foreground, launching it...")
            // Started but in the background: launched from the current activity taken above.
            authManager.openMainActivity(context, false, null, null)
        } else {
            LogDispatcher.logThrowable("Push is clicked. App is not foreground, launching it...")
            // Not started, so context is still the one passed to onReceive.
            authManager.openMainActivity(context, true, null, null)
        }
    }
}
