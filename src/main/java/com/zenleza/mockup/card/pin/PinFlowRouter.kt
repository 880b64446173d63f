/*
 * Routes the card PIN flow to its screens. A PIN request opens the confirm-PIN screen through the
 * fragment router, with the navigation action packed into the request's bundle. showDialog opens
 * an animated operation-result screen through the activity router instead, and close() exits the
 * fragment router.
 */
package com.zenleza.mockup.card.pin

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.card.flow.CardPinRequest
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.scope.ScopeId

internal class PinFlowRouter(fragment: Fragment,
                             private val screenFactory: ScreenFactory)
    : NavigationDelegate(fragment), ActivationFlowView {

    override fun onAction(extras: CardPinRequest, navigateAction: NavigationAction) {
        launchPinScreen(extras, navigateAction)
    }

    private fun launchPinScreen(extras: CardPinRequest, navigateAction: NavigationAction) {
        val bundle = extras.toBundle()
        // Adds the action to the bundle built from the request, so the one bundle given to the
        // screen factory carries both the request and the action.
        ActionBundles.putAction(bundle, navigateAction)
        fragmentRouter.navigateTo(screenFactory.getScreen(ScreenType.CONFIRM_PIN, bundle))
    }

    override fun showDialog(scopeId: ScopeId) {
        activityRouter.navigateTo(screenFactory.getScreen(ScreenType.OPERATION_RESULT_WITH_ANIMATION, scopeId.toBundle()))
    }

    override fun close() {
        fragmentRouter.exit()
    }

    override fun showCard(extras: CardPinRequest) {
        // This path always uses the PIN-change action, whatever action other callers pass to
        // onAction.
        launchPinScreen(extras, NavigationAction.ACTION_CARD_PIN_CHANGE)
    }
}
