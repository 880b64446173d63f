/*
 * Handles taps on the notifications built by MixpanelNotificationHandler by hiding the keyboard on
 * the current activity and opening the main activity. It does nothing when the intent carries no
 * extras.
 */
package com.zenleza.mockup.notification.notification.mixpanel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.navigation4.ScreenNavigator

class MixpanelNotificationClickReceiver : BroadcastReceiver() {

    /**
     * Both dependencies are resolved from DependencyLocator only on first access, not when the
     * system creates the receiver.
     */
    private val serviceLazy = lazy { DependencyLocator.resolve<ActivityTracker>(ActivityTracker::class.java, null, null) }
    private val trackerLazy = lazy { DependencyLocator.resolve<ScreenNavigator>(ScreenNavigator::class.java, null, null) }

    override fun onReceive(context: Context, intent: Intent?) {
        intent?.extras ?: return
        DeviceUtils.instance.hideKeyboard(service.currentActivity)
        tracker.openMainActivity(context, true)
    }

    private val tracker
        get() = trackerLazy.value

    private val service: ActivityTracker
        get() = serviceLazy.value

}
