/*
 * Implements PinScreen navigation on top of NavigationDelegate. Result screens come from
 * ScreenFactory and go on the fragment or activity router, refresh sends the host activity up to
 * the class from ClassProvider, and close leaves the fragment router.
 */
package com.zenleza.mockup.cardflow.pin

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenleza.mockup.contracts.ClassProvider
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType

internal class ConfirmationRouterImpl(fragment: Fragment, private val screenFactory: ScreenFactory, private val componentClassProvider: ClassProvider) : NavigationDelegate(fragment), PinScreen {
    override fun refresh() {
        val hostActivity = activity

        // Nothing happens when the fragment has no host activity.
        if (hostActivity != null) {
            hostActivity.navigateUpTo(Intent(hostActivity, componentClassProvider.receiverClass))
        }
    }

    override fun restoreState(data: Bundle) {
        // The restored bundle becomes the data of the card PIN operations result screen.
        val screen = screenFactory.getScreen(ScreenType.CARD_PIN_OPERATIONS_RESULT, data)
        fragmentRouter.navigateTo(screen)
    }

    override fun close() {
        fragmentRouter.exit()
    }

    override fun saveState(state: Bundle) {
        // Unlike restoreState, this goes through the activity router and passes the state
        // bundle as the screen data.
        val screen = screenFactory.getScreen(ScreenType.OPERATION_RESULT_WITH_ANIMATION, state)

        activityRouter.navigateTo(screen)
    }
}
