package com.zenleza.mockup.transfer.business.card.header

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.currency.CurrencyHelper
import com.zenleza.mockup.currency.NavigationType
import com.zenleza.mockup.state.external.CardSync
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class TransferToAnyCardHeaderViewModel(
        private val externalCardsRepository: CardSync,
        private val userRepository: ProfileSource,
        private val scope: Scope,
        private val router: Router,
        private val screenFactory: ScreenFactory
) : UpdatesViewModel<TransferToAnyCardHeaderAction, HeaderUpdate>() {

    // the selected balance
    private lateinit var selectedBalance: Balance

    /**
     * The scope key is the token's toString(); USD is used when the scope holds no currency.
     */
    private val defaultCurrency: CurrencyCode = scope.getValue<CurrencyCode>(CurrencyTypeToken().toString()) ?: CurrencyCode.USD

    // the selected tab
    private var selectedTab = 0

    init {
        // Every profile emission re-sends the balance list, for as long as the lifecycle binding
        // lasts.
        userRepository.observe(true)
                .subscribe {
                    showState(HeaderUpdate.BalanceListUpdate(getAvailableBalances()))
                }.bindToLifecycle()
    }

    /**
     * retrieve the balances that the user can transfer from
     *
     * @return a list of balances
     */
    private fun getAvailableBalances(): List<Balance> {
        return CurrencyHelper.instance.filterBalances(NavigationType.TRANSFER_TO_CARD, userRepository.limit)
    }

    /**
     * set the selected balance for the transfer flow
     *
     * @param balance a balance
     */
    private fun selectBalance(balance: Balance) {
        // only allow selecting a new balance if the new balance is not equal to the selected balance
        if (selectedBalance != balance) {
            // Stored before the currency update is shown, so later tab switches save this balance.
            selectedBalance = balance
            showState(HeaderUpdate.CurrencyChange(balance.currency))
        }
    }

    /**
     * select one of the tabs for the transfer flow
     *
     * @param index the index of the selected tab (0 = existing card, 1 = new card)
     */
    private fun selectTab(index: Int) {
        // only allow selecting a new tab if the new index is not equal to the selected tab
        if (selectedTab != index) {
            // Any index is recorded and sets up TabSelected, but only 0 and 1 navigate.
            selectedTab = index

            // save the selected balance to the scope
            // to be used when navigating to the existing / new card flow
            scope.setValue(SelectedBalanceTypeToken().toString(), selectedBalance)


            when (index) {
                0 -> router.replaceScreen(screenFactory.getScreen(ScreenType.TRANSFER_TO_EXISTING_CARD, scope.id.toBundle()))  // go to existing card flow
                1 -> router.replaceScreen(screenFactory.getScreen(ScreenType.TRANSFER_TO_NEW_CARD, scope.id.toBundle()))       // go to new card flow
            }

            showState(HeaderUpdate.TabSelected(index))
        }
    }

    override fun onFirstCreate() {
        // If no balance has the default currency, the first balance is selected; with no balance
        // to transfer from, the header stays without a selection, tabs or transfer flow.
        val availableBalances = getAvailableBalances()
        showState(HeaderUpdate.BalanceListUpdate(availableBalances))
        // set the selected balance to the default balance when the user enters the transfer flow
        selectedBalance = availableBalances.find { it.currency == defaultCurrency } ?: availableBalances.firstOrNull() ?: return
        showState(HeaderUpdate.CurrencyChange(selectedBalance.currency))

        // A null repository value counts as no cards.
        val externalCards: List<ExternalCard> = externalCardsRepository.get().value as List<ExternalCard>? ?: emptyList()

        // navigate to the new card flow if there are no external cards
        if (externalCards.isEmpty()) {
            // save the balance that was selected to the scope
            scope.setValue(NewCardBalanceTypeToken().toString(), selectedBalance)

            // go to the new card flow
            // the user will 'transfer to a new card' by default
            router.replaceScreen(screenFactory.getScreen(ScreenType.TRANSFER_TO_NEW_CARD, scope.id.toBundle()))
        } else if (externalCards.isNotEmpty()) {
            // Reset is shown only when cards exist; the new-card branch skips it.
            showState(HeaderUpdate.Reset)

            // save the balance that was selected to the scope
            scope.setValue(ExistingCardBalanceTypeToken().toString(), selectedBalance)

            // The balance is stored under ExistingCardBalanceTypeToken before navigating, so the
            // destination can read it.
            router.replaceScreen(screenFactory.getScreen(ScreenType.TRANSFER_TO_EXISTING_CARD, scope.id.toBundle()))
        }
    }

    /**
     * handle the action dispatched from the ui layer
     *
     * @param action a TransferToAnyCardHeaderAction
     */
    override fun onAction(action: TransferToAnyCardHeaderAction) {
        // Exhaustive over the sealed action class, so a new action type must be handled here.
        when (action) {
            is TransferToAnyCardHeaderAction.SelectBalanceAction -> selectBalance(action.balance)
            is TransferToAnyCardHeaderAction.SelectTabAction -> selectTab(action.tabIndex)
        }
    }

    class SelectedBalanceTypeToken : TypeToken<Balance>()
    class NewCardBalanceTypeToken : TypeToken<Balance>()
    class ExistingCardBalanceTypeToken : TypeToken<Balance>()
    class CurrencyTypeToken : TypeToken<CurrencyCode>()

}
