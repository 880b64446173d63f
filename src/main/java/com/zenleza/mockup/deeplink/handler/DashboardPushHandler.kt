/*
 * Opens the main activity for a dashboard push, picking the launch context and flag by whether the
 * tracked app is started.
 */
package com.zenleza.mockup.deeplink.handler

import android.content.Context
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.navigation4.ScreenNavigator
import com.zenleza.mockup.deeplink.model.GcmMessage

internal class DashboardPushHandler(
    gcmMessage: GcmMessage,
    private val lifecycleCallbacks: ActivityTracker,
    private val activityNavigator: ScreenNavigator,
) : BasePushHandler(gcmMessage) {

    /**
     * Returns false unconditionally, so this handler never asks to be skipped.
     */
    override fun shouldSkip(): Boolean = false

    override fun handle(context: Context) {
        var context = context
        // While the app is running, navigate from the current activity
        if (lifecycleCallbacks.isStarted) {
            val activity = lifecycleCallbacks.currentActivity
            // Fails here if the tracker reports started but has no current activity, which the !!
            // below relies on.
            Preconditions.requireNotNull(activity)
            context = activity!!
        }

        // isStarted is read again; the flag passed is its negation, and the caller's context is
        // used only when not started.
        if (lifecycleCallbacks.isStarted) {
            activityNavigator.openMainActivity(context, false)
        } else {
            activityNavigator.openMainActivity(context, true)
        }
    }
}
