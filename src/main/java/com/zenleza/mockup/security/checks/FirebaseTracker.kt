/*
 * Sends analytics events, push-token changes and user properties to Firebase Analytics. attach
 * must run first, since every other method except start and flush uses the FirebaseAnalytics
 * instance it obtains. Token callbacks are turned into bundled events and go through
 * trackWithBundle, so they follow the same per-event rules. A few events are logged only inside
 * PreferencesHelper.runOnce under their own key.
 */
package com.zenleza.mockup.security.checks

import android.content.Context
import android.os.Bundle
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.PreferencesHelper
import com.zenleza.mockup.analytics.BundleBuilder
import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTracker : AnalyticsTracker {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * A null bundle logs the event with no parameters.
     */
    private fun logFirebaseEvent(event: AnalyticsEvent, bundle: Bundle? = null) {
        firebaseAnalytics.logEvent(event.eventName, bundle)
    }

    override fun attach(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    override fun track(event: AnalyticsEvent) {
        when (event) {
            // TABLET goes through runOnce with a key separate from MixpanelTracker's, so the two
            // trackers are gated independently.
            AnalyticsEvent.TABLET ->
                PreferencesHelper.runOnce(ResourceUtils.appContext(), "tablet_flag_sent_firebase") {
                    logFirebaseEvent(event)
                }
            else -> logFirebaseEvent(event)
        }
    }

    override fun trackWithBundle(event: AnalyticsEvent, payload: Bundle) {
        when (event) {
            AnalyticsEvent.DEVICE_ROOTED ->
                PreferencesHelper.runOnce(ResourceUtils.appContext(), "root_status_sent_firebase") {
                    logFirebaseEvent(event, payload)
                }
            AnalyticsEvent.KEYSTORE_KEY ->
                PreferencesHelper.runOnce(ResourceUtils.appContext(), "biometric_flag_sent_firebase") {
                    logFirebaseEvent(event, payload)
                }
            else -> logFirebaseEvent(event, payload)
        }
    }

    override fun setUser(oldToken: String?, newToken: String) {
        // With a null oldToken nothing is logged; otherwise both tokens are sent as
        // FCM_TOKEN_EXPIRED through trackWithBundle's else branch.
        if (oldToken != null) {
            val event = AnalyticsEvent.FCM_TOKEN_EXPIRED
            val bundle = Bundle().apply {
                putString("old_fcm_token", oldToken)
                putString("new_fcm_token", newToken)
            }
            trackWithBundle(event, bundle)
        }
    }

    override fun setScreen(token: String) {
        val event = AnalyticsEvent.FCM_TOKEN_REGISTERED
        val bundle = Bundle().apply {
            putString("new_fcm_token", token)
        }
        // FCM_TOKEN_REGISTERED falls to the else branch, so it is logged on every call, unlike the
        // runOnce-gated events.
        trackWithBundle(event, bundle)
    }

    override fun setProfile(user: User?) {
        // A null user is ignored; otherwise the user id is set and each entry of the user bundle
        // becomes a user property, stored as the value's toString text.
        if (user != null) {
            firebaseAnalytics.setUserId(user.userId)
            val userPayload = BundleBuilder.createUserBundle(user)
            for (key in userPayload.keySet()) {
                firebaseAnalytics.setUserProperty(key, userPayload.get(key)!!.toString())
            }
        }
    }

    override fun start() {
        // Не поддерживается
    }

    override fun flush() {
        // Не поддерживается
    }
}
