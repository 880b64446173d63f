/*
 * Fans each analytics call out to a Mixpanel tracker and a Firebase tracker, and buffers calls
 * that arrive before attach. Every overridden method checks isReady. Once attach has built the
 * tracker list, the method forwards the call to each tracker in list order, Mixpanel first. Before
 * that, it queues a Runnable that calls the same method again. attach replays the queue in arrival
 * order and then empties it.
 */
package com.zenleza.mockup.analytics.trackers

import android.content.Context
import android.os.Bundle
import com.zenleza.mockup.security.checks.FirebaseTracker
import com.zenleza.mockup.security.keystore.MixpanelTracker
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.contracts.PushTokenManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker

class AnalyticsDispatcher(
    private val userRepository: ProfileSource,
    private val fcmTokenManager: PushTokenManager
) : AnalyticsTracker {

    /**
     * Stays uninitialised until attach, and whether it is initialised is the readiness flag, so it
     * is assigned only after both trackers are attached.
     */
    private lateinit var analytics: List<AnalyticsTracker>
    private val pendingActions = mutableListOf<Runnable>()

    private val isReady: Boolean get() = ::analytics.isInitialized

    override fun attach(context: Context) {
        val mixpanelTracker = MixpanelTracker(userRepository, fcmTokenManager)
        mixpanelTracker.attach(context)

        val firebaseTracker = FirebaseTracker()
        firebaseTracker.attach(context)

        // Must be assigned before the replay below: each queued Runnable calls back into this
        // class, and with analytics still unset it would append to pendingActions while that list
        // is being iterated.
        analytics = listOf(mixpanelTracker, firebaseTracker)

        // Execute pending actions
        pendingActions.forEach { it.run() }
        // Cleared after the replay so the same calls are not replayed again.
        pendingActions.clear()
    }

    override fun track(event: AnalyticsEvent) {
        if (isReady) {
            analytics.forEach { it.track(event) }
        } else {
            // Example: track(A), then setProfile(u), then attach gives Mixpanel track(A), Firebase
            // track(A), then setProfile(u) on both, because each replayed call now finds isReady
            // true.
            pendingActions.add(Runnable { track(event) })
        }
    }

    override fun start() {
        if (isReady) {
            analytics.forEach { it.start() }
        } else {
            // Before attach, start is queued like every other call and replayed in order.
            pendingActions.add(Runnable { start() })
        }
    }

    override fun trackWithBundle(
        event: AnalyticsEvent,
        payload: Bundle
    ) {
        if (isReady) {
            analytics.forEach { it.trackWithBundle(event, payload) }
        } else {
            pendingActions.add(Runnable { trackWithBundle(event, payload) })
        }
    }

    override fun setUser(
        oldToken: String?,
        newToken: String
    ) {
        if (isReady) {
            analytics.forEach { it.setUser(oldToken, newToken) }
        } else {
            pendingActions.add(Runnable { setUser(oldToken, newToken) })
        }
    }

    override fun flush() {
        if (isReady) {
            analytics.forEach { it.flush() }
        } else {
            pendingActions.add(Runnable { flush() })
        }
    }

    override fun setScreen(token: String) {
        if (isReady) {
            analytics.forEach { it.setScreen(token) }
        } else {
            pendingActions.add(Runnable { setScreen(token) })
        }
    }

    override fun setProfile(user: User?) {
        if (isReady) {
            analytics.forEach { it.setProfile(user) }
        } else {
            pendingActions.add(Runnable { setProfile(user) })
        }
    }
}
