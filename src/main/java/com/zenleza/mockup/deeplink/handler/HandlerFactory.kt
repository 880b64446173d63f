/*
 * Maps a parsed push message to the handler for its target screen, returning null when the
 * message, its intent or the intent's screen is missing.
 */
package com.zenleza.mockup.deeplink.handler

import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.navigation4.ScreenNavigator
import com.zenleza.mockup.deeplink.model.DeepLinkScreen
import com.zenleza.mockup.deeplink.model.GcmMessage

object HandlerFactory {

    fun createHandler(
        gcmMessage: GcmMessage?,
        activityNavigator: ScreenNavigator,
        lifecycleCallbacks: ActivityTracker,
    ): DeepLinkHandler? {
        if (gcmMessage == null) return null

        val intent = gcmMessage.intent ?: return null
        val screen = intent.screen ?: return null

        // With no else branch, this when must cover every DeepLinkScreen value, so a new screen
        // needs a branch here or compilation fails.
        return when (screen) {
            DeepLinkScreen.SUPPORT -> SupportPushHandler(gcmMessage, activityNavigator, lifecycleCallbacks)
            DeepLinkScreen.TRANSACTION_DETAIL -> TransactionDetailPushHandler(gcmMessage, activityNavigator, lifecycleCallbacks)
            // Argument order differs from the other two handlers: tracker comes before navigator.
            DeepLinkScreen.DASHBOARD -> DashboardPushHandler(gcmMessage, lifecycleCallbacks, activityNavigator)
        }
    }
}
