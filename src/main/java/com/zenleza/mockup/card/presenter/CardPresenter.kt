/*
 * Turns the screen's view callbacks into navigation. Most methods build an argument Bundle, tag
 * some with a NavigationAction, ask the ScreenFactory for a screen and push it onto one of two
 * Cicerone routers: the hosting activity's or the parent fragment's. The other two methods show a
 * dialog or a notice through the activity's supportFragmentManager. Both routers are resolved
 * lazily and then cached, so the host activity or parent fragment must implement
 * ScreenNavigatorHolder by the time a method first uses that router. If it does not, the cast
 * throws at that call.
 */
package com.zenleza.mockup.card.presenter

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.contracts.presenter.DialogPresenter
import com.zenleza.mockup.contracts.presenter.SnackbarPresenter
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.card.flow.CardExtras
import com.zenleza.mockup.card.flow.CardPinRequest
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.e1.transaction.TransactionArgs
import ru.terrakok.cicerone.Router

class CardPresenter(
    fragment: Fragment,
    private val screenFactory: ScreenFactory,
    private val limitsDialogStarter: DialogPresenter,
    private val serviceDialogStarter: SnackbarPresenter
) : NavigationDelegate(fragment), DeliveryStatusView {

    // Router of the hosting activity
    private val activityRouter2: Router by lazy { (fragment.activity as ScreenNavigatorHolder).navigator }

    // Router of the parent fragment
    private val parentFragmentRouter by lazy { (fragment.parentFragment as ScreenNavigatorHolder).navigator }

    override fun showBlocked(cardDelivery: Card) {
        // The fragment from NavigationDelegate may be absent, or it may have no activity. In
        // either case the notice is skipped without error.
        fragment?.activity?.supportFragmentManager?.let {
            serviceDialogStarter.showNotice(it, cardDelivery)
        }
    }

    override fun showInfo(networkCard: Card) {
        // The card becomes the screen's argument Bundle. The action added next tells the shared
        // CARD_PIN_OPERATION screen which operation to run.
        val cardArgs = CardExtras.toBundle(networkCard)
        ActionBundles.putAction(cardArgs, NavigationAction.ACTION_CARD_PIN_SET)

        val screen = screenFactory.createScreen(ScreenType.CARD_PIN_OPERATION, cardArgs)
        activityRouter2.navigateTo(screen)
    }

    /**
     * The dialog is shown only while the fragment is attached to an activity, the same guard used
     * in showBlocked.
     */
    override fun showOrder(cardDelivery: Card) {
        fragment?.activity?.supportFragmentManager?.let {
            limitsDialogStarter.showDialog(it, cardDelivery)
        }
    }

    override fun showTracking(cardDelivery: Card) {
        // This uses the same screen type as showInfo. Only the stored action differs,
        // ACTION_CARD_PIN_CHANGE instead of ACTION_CARD_PIN_SET.
        val cardArgs = CardExtras.toBundle(cardDelivery)
        ActionBundles.putAction(cardArgs, NavigationAction.ACTION_CARD_PIN_CHANGE)

        val screen = screenFactory.createScreen(ScreenType.CARD_PIN_OPERATION, cardArgs)
        activityRouter2.navigateTo(screen)
    }

    /**
     * The request is converted to a Bundle and tagged ACTION_PIN_SHOW for the CONFIRM_PIN screen.
     * showStepTwo differs only in tagging it ACTION_PIN_PULL.
     */
    override fun showStepOne(extras: CardPinRequest) {
        val bundle = extras.toBundle()
        ActionBundles.putAction(bundle, NavigationAction.ACTION_PIN_SHOW)

        val screen = screenFactory.createScreen(ScreenType.CONFIRM_PIN, bundle)
        activityRouter2.navigateTo(screen)
    }

    override fun showStepTwo(extras: CardPinRequest) {
        val bundle = extras.toBundle()
        ActionBundles.putAction(bundle, NavigationAction.ACTION_PIN_PULL)

        val screen = screenFactory.createScreen(ScreenType.CONFIRM_PIN, bundle)
        activityRouter2.navigateTo(screen)
    }

    /**
     * This navigates inside the parent fragment's container rather than the activity's, and the
     * screen is created without arguments.
     */
    override fun showEmpty() {
        parentFragmentRouter.navigateTo(screenFactory.createScreen(ScreenType.REISSUE_CARD_TERMS))
    }

    override fun showCard(transaction: Transaction) {
        val screen = screenFactory.createScreen(ScreenType.TRANSACTION_DETAIL, TransactionArgs.toBundle(transaction))
        activityRouter2.navigateTo(screen)
    }

    /**
     * The scope's Bundle is the only argument passed to the unload screen.
     */
    override fun showPhoto(scope: ScopeId) {
        parentFragmentRouter.navigateTo(screenFactory.createScreen(ScreenType.CARD_UNLOAD, scope.toBundle()))
    }

    override fun showDocument(scope: ScopeId) {
        parentFragmentRouter.navigateTo(screenFactory.createScreen(ScreenType.TRANSFER_TO_MY_EPA_CARD, scope.toBundle()))
    }


    /**
     * exit() on the parent fragment's router pops the current screen from that container only.
     */
    override fun hideContent() {
        parentFragmentRouter.exit()
    }

    /**
     * The incoming extras are passed to the screen unchanged.
     */
    override fun restoreState(extras: Bundle) {
        val screen = screenFactory.createScreen(ScreenType.UNBLOCK_CONFIRMATION, extras)
        activityRouter2.navigateTo(screen)
    }
}
