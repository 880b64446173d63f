/*
 * Handles taps on notifications posted by GcmNotifier. The broadcast's extras are converted back
 * into a GcmMessage, the keyboard of the current activity is hidden, and a deep-link handler from
 * HandlerFactory is run unless none is created or it asks to be skipped.
 */
package com.zenleza.mockup.notification.notification.gcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.messaging.MessageBundler
import com.zenleza.mockup.deeplink.handler.DeepLinkHandler
import com.zenleza.mockup.deeplink.handler.HandlerFactory
import com.zenleza.mockup.deeplink.model.GcmMessage
import com.zenleza.mockup.navigation4.ScreenNavigator

/**
 * Returns null when the factory yields no handler or when shouldSkip() is true.
 */
private fun resolveNotification(gcmMessage: GcmMessage?,
                                navigator: ScreenNavigator,
                                tracker: ActivityTracker): DeepLinkHandler? {
    val handler = HandlerFactory.createHandler(gcmMessage, navigator, tracker)
    // The elvis default of false treats a null handler as not skipped, so null passes through
    // unchanged.
    return if (handler?.shouldSkip() ?: false) null else handler
}

class GcmNotificationClickReceiver : BroadcastReceiver() {

    private val settings: ActivityTracker by lazy { DependencyLocator.get(ActivityTracker::class.java, null, null) }
    private val analytics: ScreenNavigator by lazy { DependencyLocator.get(ScreenNavigator::class.java, null, null) }

    override fun onReceive(context: Context, intent: Intent?) {
        val bundle = intent?.extras
        // A null intent gives null extras, which are still passed to fromBundle, and a null
        // GcmMessage is forwarded to HandlerFactory as is.
        val gcmMessage = MessageBundler.INSTANCE.fromBundle(bundle)

        DeviceUtils.instance.hideKeyboard(settings.getCurrentActivity())
        resolveNotification(gcmMessage, analytics, settings)?.handle(context)
    }
}
