/*
 * Presents a choice of balances for an external-card operation and routes to the next step.
 * onRestoreState reads the card, the navigation action and an optional Balance from the shared
 * Scope, binds the balance list on the chosen page, then subscribes to profile updates to rebind
 * it. Selecting or removing a card stores the Balance back in the Scope and replaces the current
 * child screen, passing the scope id so the next screen reads the same values. The lateinit fields
 * must be set before onRestoreState runs.
 */
package com.zenleza.mockup.cardselection

import android.content.Intent
import android.os.Bundle
import com.zenleza.mockup.repository2.CodeSender
import com.zenleza.mockup.state.external.CardSync
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CardType
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.base.BaseScreen as UI
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.payments.R
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken

class ExternalCardPresenter : BasePresenter(), CardSelectionListener {
    lateinit var screenFactory: ScreenFactory
    lateinit var childRouter: ru.terrakok.cicerone.Router
    private lateinit var card: ExternalCard
    private var state = -1
    private var selectedPage = 0

    /**
     * Yields -1 for card types without a mapped drawable.
     */
    private val cardIcon: Int
        get() = when (card.type) {
            CardType.MASTERCARD -> R.drawable.ic_mastercard_20
            CardType.VISA -> R.drawable.ic_visa_icon
            CardType.MAESTRO -> R.drawable.ic_maestro_20
            CardType.MIR -> R.drawable.ic_mir_20
            else -> -1
        }

    lateinit var userRepository: ProfileSource
    lateinit var scope: Scope

    lateinit var view: BalanceView

    override fun getCardTitle(): String = card.displayName

    fun setCardsRepository(cardSync: CardSync) {

    }

    fun setTransferRepository(codeSender: CodeSender) {

    }

    fun setFragmentScope(cardSelectionView: CardSelectionView) {

    }

    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)
        // Scope values are keyed by the string form of their TypeToken
        card = requireNotNull(scope.getValue(object : TypeToken<ExternalCard>() {}.toString())) as ExternalCard
        view.setPageIndex(cardIcon)
        var pageIndex = 0
        val value = requireNotNull(scope.getValue(object : TypeToken<NavigationAction>() {}.toString())) as NavigationAction
        // Only the three recharge-by-external-card actions open page 1; for example
        // RECHARGE_BY_EXT_CARD_FROM_HOME gives 1, any other action keeps 0.
        if (value === NavigationAction.RECHARGE_BY_EXT_CARD_FROM_SECTION || value === NavigationAction.RECHARGE_BY_EXT_CARD_FROM_HOME || value === NavigationAction.RECHARGE_BY_EXT_CARD_FROM_RECHARGE_LIST_TAB) {
            pageIndex = 1
        }
        // Kept so later profile updates rebind on the same page.
        selectedPage = pageIndex
        // A missing limit or missing balances skips the initial bind.
        val limit = userRepository.getLimit()
        val balances = limit?.balances
        if (balances != null) {
            view.bindBalances(balances, pageIndex)
        }
        // Cast to a nullable type, so a missing Balance just skips showBalance.
        val balance = scope.getValue(object : TypeToken<Balance>() {}.toString()) as Balance?
        if (balance != null) {
            view.showBalance(balance)
        }
        observeCards()
    }

    private fun observeCards() {
        val disposable = userRepository.observe(true)
                .subscribe {
                    view.bindBalances(userRepository.getLimit()?.balances.notNull(), selectedPage)
                }
        // Stored with the presenter's other subscriptions.
        disposables.add(disposable)
    }

    /**
     * A second selection after the first returns early, which blocks double navigation; only
     * onCardRemoved resets state. A null balance still navigates but leaves any earlier Balance in
     * the Scope.
     */
    override fun setSelectedCard(balance: Balance?) {
        if (state == STATE_TO_EXT_CARD) {
            return
        }

        state = STATE_TO_EXT_CARD
        if (balance != null) {
            scope.setValue(object : TypeToken<Balance>() {}.toString(), balance)
        }
        // replaceScreen swaps the current screen rather than pushing a new one.
        childRouter.replaceScreen(screenFactory.getScreen(ScreenType.EMBEDDED_TRANSFER_TO_EXT_CARD, scope.id.toBundle()))
    }

    override fun onCardRemoved(balance: Balance?) {
        // A null balance is ignored without touching state.
        if (balance == null || state == STATE_REMOVE_EXT_CARD) {
            return
        }
        state = STATE_REMOVE_EXT_CARD
        scope.setValue(object : TypeToken<Balance>() {}.toString(), balance)
        childRouter.replaceScreen(screenFactory.getScreen(ScreenType.TRANSFER_TO_EXISTING_CARD, scope.id.toBundle()))

    }

    /**
     * Forwards the result to every child fragment of the view's host fragment; view must also be a
     * BaseScreen for the cast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val currentFragment = view as UI
        val childFragmentManager = currentFragment.uiContext.fragment.childFragmentManager
        val fragments = childFragmentManager.fragments
        for (fragment in fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * state starts at -1, meaning neither navigation has happened yet.
         */
        private const val STATE_TO_EXT_CARD = 1
        private const val STATE_REMOVE_EXT_CARD = 0
    }
}
