/*
 * Dispatches push payload bundles. Null or empty bundles are dropped, and bundles whose "sender"
 * is "PSS" go to the enrollment manager's restoreState. All other bundles are displayed by the
 * Mixpanel handler when they contain "mp_message", otherwise by GcmNotifier. Handlers are created
 * lazily on first use and then shared across calls, since the router is a singleton object.
 */
package com.zenleza.mockup.notification.notification

import android.content.Context
import android.os.Bundle
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.notification.notification.gcm.GcmNotifier
import com.zenleza.mockup.notification.notification.mixpanel.MixpanelNotificationHandler

internal object NotificationRouter {

    private val gcmNotifier by lazy { GcmNotifier(DependencyLocator.get(ProfileSource::class.java, null, null)) }
    private val mixpanelNotifier by lazy { MixpanelNotificationHandler(DependencyLocator.get(AuthManager::class.java, null, null)) }
    private val enrollment by lazy { DependencyLocator.get(EnrollmentManager::class.java, null, null) }

    private fun selectNotifier(bundle: Bundle): NotificationHandler =
            when (bundle.containsKey("mp_message")) {
                true -> mixpanelNotifier
                false -> gcmNotifier
            }

    fun route(context: Context, bundle: Bundle?) {
        if (bundle == null || bundle.isEmpty) return
        // A missing "sender" key gives null, which fails the comparison and falls through to
        // display.
        val sender = bundle["sender"]
        if (sender == "PSS") {
            enrollment.restoreState(bundle)
        } else
            selectNotifier(bundle).display(context, bundle)
    }
}
