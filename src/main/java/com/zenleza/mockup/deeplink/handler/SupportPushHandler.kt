/*
 * Routes a support push to the main activity with NavigationAction.TICKET, launched from the
 * current activity when the tracked app is started and from the given context otherwise.
 */
package com.zenleza.mockup.deeplink.handler

import android.content.Context
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.navigation4.ScreenNavigator
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.deeplink.model.GcmMessage

internal class SupportPushHandler(
    gcmMessage: GcmMessage,
    private val activityNavigator: ScreenNavigator,
    private val lifecycleCallbacks: ActivityTracker,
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
            // Fails here if started with no current activity, guarding the !! that follows.
            Preconditions.requireNotNull(activity)
            context = activity!!
        }

        // The flag passed is the negation of isStarted, read again here; TICKET is passed in both
        // branches.
        if (lifecycleCallbacks.isStarted) {
            activityNavigator.openMainActivity(context, false, NavigationAction.TICKET)
        } else {
            activityNavigator.openMainActivity(context, true, NavigationAction.TICKET)
        }
    }
}
