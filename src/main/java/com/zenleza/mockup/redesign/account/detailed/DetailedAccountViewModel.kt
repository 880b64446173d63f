/*
 * A view model for a detailed account screen that lists the user's wallet balances and cards, sets
 * a title for the chosen item and routes to exchange, recharge or transfer-out screens.
 * onFirstCreate emits the starting title and the combined account list. After that, view actions
 * arrive through onAction: a selection updates the title and button visibility, and each other
 * action prepares arguments and calls the router. Exchange and recharge put their arguments in a
 * child scope whose id goes into the screen bundle; transfer-out binds them in the service locator
 * instead.
 */
package com.zenleza.mockup.redesign.account.detailed

import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.dashboard.cards.CardMapper
import com.zenleza.mockup.dashboard.cards.dropNotRequested
import com.zenleza.mockup.dashboard.cards.filterByWalletCurrencies
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.NavigationCommand
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.resources7.StringResources
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.widget.balance.BalanceItem
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class DetailedAccountViewModel(
    private val userRepository: ProfileSource,
    private val scope: Scope,
    private val dataRepository: ServiceLocator,
    private val screenFactory: ScreenFactory,
    private val router: Router
) : UpdatesViewModel<DetailedAccountAction, DetailedAccountUpdate>() {

    private fun showBalance(balanceItem: BalanceItem) {
        when (balanceItem) {
            is BalanceItem.WalletItem -> {
                val title = ResourceUtils
                    .getString(StringResources.products_epayments_wallet)
                    .format(userRepository.limit?.ePid)
                showState(DetailedAccountUpdate.TitleUpdate(title))
                showState(DetailedAccountUpdate.ButtonsVisibilityUpdate(true))
            }
            is BalanceItem.CardItem -> {
                val cardCurrency = balanceItem.reducedCard.card.cardCurrency.name
                // NP cards get their own title string; both variants are formatted with the
                // currency enum's name.
                val stringRes =
                    if (balanceItem.reducedCard.card.cardType == Card.CardType.NP) {
                        StringResources.dashboard_detailed_account_card_np_title
                    } else {
                        StringResources.dashboard_detailed_account_card_title
                    }
                val title = ResourceUtils.getString(stringRes).format(cardCurrency)
                showState(DetailedAccountUpdate.TitleUpdate(title))
                showState(DetailedAccountUpdate.ButtonsVisibilityUpdate(false))
            }
        }
    }

    /**
     * With no profile loaded, the !! throws, so recharge and transfer-out navigation need a loaded
     * profile.
     */
    private fun isBusinessAccount(): Boolean {
        val clientProfile = userRepository.profile
        Preconditions.requireNotNull(clientProfile)
        return clientProfile!!.isBusinessClient
    }

    private fun openCurrencyExchange(currency: CurrencyCode) {
        // Typed extras are stored under the Gson type string of their value
        val childScope = createScope {
            setValue("exchange_currency_from", currency)
            // The target currency is stored as null, leaving only the source currency set for the
            // exchange screen.
            setValue("exchange_currency_to", null)
            setValue(
                object : TypeToken<NavigationAction>() {}.toString(),
                NavigationAction.CURRENCY_EXCHANGE_FROM_SECTION
            )
        }
        // The child scope's id becomes the screen bundle, which is how the values set above reach
        // the screen.
        router.navigateTo(screenFactory.getScreen(ScreenType.CURRENCY_EXCHANGE, childScope.id.toBundle()))
    }

    private fun openRecharge(currency: CurrencyCode?) {
        val childScope = createScope {
            setValue(
                object : TypeToken<NavigationAction>() {}.toString(),
                NavigationAction.TRANSFER_IN_FROM_SECTION
            )
            // With a null currency, no CurrencyCode entry is written at all, rather than one
            // holding null.
            if (currency != null) {
                setValue(object : TypeToken<CurrencyCode>() {}.toString(), currency)
            }
        }
        // Business clients open TRANSFER_IN and others open bank recharge; both get the same child
        // scope.
        if (isBusinessAccount()) {
            router.navigateTo(screenFactory.getScreen(ScreenType.TRANSFER_IN, childScope.id.toBundle()))
        } else {
            router.navigateTo(screenFactory.getScreen(ScreenType.RECHARGE_BY_BANK, childScope.id.toBundle()))
        }
    }

    private fun openTransferOut(currency: CurrencyCode?) {
        // Transfer-out hands its currency and source action over through the service locator under
        // firstKey, not through a bundle, so this bind has to run before navigateTo.
        dataRepository.bind(
            ServiceLocator.KeyConstants.firstKey,
            NavigationCommand.Forward(currency, NavigationAction.TRANSFER_OUT_FROM_SECTION)
        )
        if (isBusinessAccount()) {
            router.navigateTo(screenFactory.getScreen(ScreenType.TRANSFER_OUT_BUSINESS))
        } else {
            router.navigateTo(screenFactory.getScreen(ScreenType.TRANSFER_OUT_FREELANCER))
        }
    }

    override fun onAction(action: DetailedAccountAction) {
        when (action) {
            is DetailedAccountAction.SelectAccount -> showBalance(action.detailedAccount)
            is DetailedAccountAction.TransferOutCurrency -> openTransferOut(action.currency)
            is DetailedAccountAction.ExchangeCurrency -> openCurrencyExchange(action.currency)
            is DetailedAccountAction.TransferInCurrency -> openRecharge(action.currency)
        }
    }

    override fun onFirstCreate() {
        val title = ResourceUtils
            .getString(StringResources.products_epayments_wallet)
            .format(userRepository.limit?.ePid)
        // A missing limit or balance list yields no wallets, and null balances are dropped rather
        // than mapped.
        val wallets = userRepository.limit?.balances?.filterNotNull()?.map(BalanceItem::WalletItem) ?: emptyList()
        // A null profile passes null card data to the mapper; the result is then trimmed by
        // dropNotRequested and filterByWalletCurrencies.
        val cards = userRepository.profile
            ?.cards
            .let { CardMapper.instance.buildDashboardCards(it) }
            .dropNotRequested()
            .filterByWalletCurrencies()
            .map { BalanceItem.CardItem(it) }
        // The preselected currency is read from the parent scope under the Balance type-token key;
        // with no stored Balance it is null.
        val selectedCurrency =
            (scope.getValue(object : TypeToken<Balance>() {}.toString()) as Balance?)?.currency
        showState(DetailedAccountUpdate.TitleUpdate(title))
        showState(
            DetailedAccountUpdate.AccountsUpdate(
                accounts = wallets + cards,
                currency = selectedCurrency
            )
        )
    }
}
