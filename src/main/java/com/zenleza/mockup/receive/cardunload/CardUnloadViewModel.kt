/*
 * Drives the card unload screen: it turns screen actions into view states, checks an entered
 * amount against per-currency limits and sends the unload request. A profile subscription rebuilds
 * the active cards and their balances, then chooses a currency (from values already in the scope,
 * otherwise the first balance) and a current card, and posts both lists. Amount, balance and card
 * actions update the amount, currency and currentCard fields. Each new amount is checked against
 * currentCard before the result is shown. A successful unload stores the card's currency and new
 * operation params in the scope and opens the payment status screen.
 */
package com.zenleza.mockup.receive.cardunload

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.ModelNullChecks
import com.zenleza.mockup.core.domain.model.common.OperationParams
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.cardlimits.LimitsCache
import com.zenleza.mockup.cardlimits.OperationResult
import com.zenleza.mockup.limits.calc.EntryHalfUpRounder
import com.zenleza.mockup.limits.calc.Limits
import com.zenleza.mockup.rate.calc.model.ExtendedRate
import com.zenleza.mockup.rate.error.message.ErrorMessageProvider
import com.zenleza.mockup.currency.CurrencyHelper
import com.zenleza.mockup.currency.NavigationType
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.dashboard.cards.CardMapper
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.payment.dto.balance.BalanceInfo
import com.zenleza.mockup.drawables2.StringIds
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router
import java.util.Comparator
import java.util.Locale

internal class CardUnloadViewModel(
        private val userRepository: ProfileSource,
        private val scope: Scope,
        private val router: Router,
        private val interactor: CardUnloadRepository,
        private val screenFactory: ScreenFactory,
        private val limitsDealer: LimitsCache,
        private val limitsErrorPresenter: ErrorMessageProvider
) : UpdatesViewModel<CardUnloadAction, CardUnloadState>() {

    /**
     * The last amount the view reported; null means an empty field, and updateAmount ignores a
     * repeat of the same value.
     */
    private var amount: Double? = null
    /**
     * Set by the profile subscription or by a card selection; reading it before either has run,
     * for example on an early non-null amount, throws UninitializedPropertyAccessException.
     */
    private lateinit var currentCard: Card

    init {
        bindToLifecycle(userRepository.observe()
                .subscribe {
                    val availableBalances = CurrencyHelper.instance.filterBalances(NavigationType.CARD_UNLOAD, userRepository.limit)
                    val newCards = CardMapper.instance.getActiveCards(it.value?.cards)
                    // Both lists are rebuilt from scratch on each profile emission, so no card
                    // from an earlier emission remains.
                    cards.clear()
                    balances.clear()
                    // One balance per active card, in card order, so two cards sharing a currency
                    // add that balance twice. A card whose currency has no available balance is
                    // skipped.
                    balances += newCards.mapNotNull { card -> availableBalances.firstOrNull { balance -> balance.currency == card.cardCurrency } }
                            .sortedWith(Comparator { b1, b2 ->
                                compareCurrencyOrder(b1.currency, b2.currency)
                            })
                    // The initial currency is resolved only once; later emissions keep the current
                    // choice unless no balance matches it.
                    if (currency == CurrencyCode.UNKNOWN) {
                        currency = resolveInitialCurrency(newCards)
                    }
                    // Falls back to the first balance; with no balance (no active cards) nothing
                    // is shown.
                    if (balances.isEmpty()) return@subscribe
                    if (balances.all { balance -> balance.currency != currency }) {
                        currency = balances.first().currency
                    }
                    // Picks the first card in the chosen currency from the unsorted list; throws
                    // if none matches. Set before the balances are shown: the amount field re-reports
                    // its amount when it takes their currency.
                    currentCard = newCards.first { card -> card.cardCurrency == currency }
                    postViewUpdateImmediately(CardUnloadState.BalancesState(balances, currency))
                    // Cards are sorted only after currentCard is picked, so the USD/EUR ordering
                    // does not affect which card is chosen.
                    cards += newCards
                            .sortedWith(Comparator { c1, c2 ->
                                compareCurrencyOrder(c1.cardCurrency, c2.cardCurrency)
                            })
                    postViewUpdateImmediately(CardUnloadState.CardsState(cards, currency))
                })
    }

    /**
     * Computes the limit and fee result for validateOperation.
     */
    private val unloadCore = EntryHalfUpRounder()

    private var currency = CurrencyCode.UNKNOWN

    private val cards = mutableListOf<Card>()
    private val balances = mutableListOf<Balance>()

    /**
     * Posts the amount, then either the checked result for currentCard or, for a cleared field,
     * ProgressState(false).
     */
    private fun updateAmount(newAmount: Double?) {
        if (amount != newAmount) {
            amount = newAmount
            showState(CardUnloadState.AmountState(newAmount))
            newAmount?.let {
                showAmount(validateOperation(it, currentCard), currentCard.cardCurrency)
            } ?: run {
                showState(CardUnloadState.ProgressState(false))
            }
        }
    }

    private fun updateBalance(newBalance: Balance) {
        // Only a change of currency is posted; picking a balance in the same currency does
        // nothing.
        if (currency != newBalance.currency) {
            showState(CardUnloadState.CurrencyState(newBalance.currency))
            currency = newBalance.currency
            updateAmount(amount)
        }
    }

    /**
     * Changes only the card used for later checks; the amount already entered is not checked again
     * here.
     */
    private fun selectCard(card: Card) {
        currentCard = card
        showState(CardUnloadState.CurrencyChangedState(currentCard.cardCurrency))
    }

    // USD goes before other currencies, EUR after them
    private fun compareCurrencyOrder(c1: CurrencyCode, c2: CurrencyCode): Int =
            when {
                // Any two other currencies compare equal, and sortedWith is stable, so they keep
                // their incoming order: [EUR, GBP, USD, RUB] becomes [USD, GBP, RUB, EUR].
                c1 == c2 -> 0
                c1 == CurrencyCode.USD -> -1
                c2 == CurrencyCode.USD -> 1
                c1 == CurrencyCode.EUR -> 1
                c2 == CurrencyCode.EUR -> -1
                else -> 0
            }

    /**
     * Reads the navigation action and currency from the scope, which stores them under the
     * toString of their TypeTokens.
     */
    private fun resolveInitialCurrency(availableCards: List<Card>): CurrencyCode =
        when (scope.getValue<NavigationAction>(object: TypeToken<NavigationAction>() {}.toString())) {
            // Entries from home, card detail or section use the stored currency as it is, or
            // UNKNOWN if none is stored.
            NavigationAction.RECHARGE_BY_CARD_UNLOAD_FROM_HOME,
            NavigationAction.RECHARGE_BY_CARD_UNLOAD_FROM_CARD_DETAIL,
            NavigationAction.RECHARGE_BY_CARD_UNLOAD_FROM_SECTION -> {
                scope.getValue<CurrencyCode>(object: TypeToken<CurrencyCode>() {}.toString()) ?: CurrencyCode.UNKNOWN
            }
            // From the recharge list tab, a missing or UNKNOWN stored currency falls back to the
            // first active card's currency, in unsorted order. With no cards it stays UNKNOWN, and
            // the subscription then picks the first balance.
            NavigationAction.RECHARGE_BY_CARD_UNLOAD_FROM_RECHARGE_LIST_TAB -> {
                val savedCurrency = scope.getValue<CurrencyCode>(object: TypeToken<CurrencyCode>() {}.toString())
                if (ModelNullChecks.isNullOrUnknown(savedCurrency)) {
                    availableCards.firstOrNull()?.cardCurrency ?: CurrencyCode.UNKNOWN
                } else {
                    savedCurrency as CurrencyCode
                }
            }
            else -> CurrencyCode.UNKNOWN
        }

    /**
     * Runs after a successful unload; the status screen receives this scope's id as a bundle.
     */
    private fun handleRechargeResponse(data: BalanceInfo) {
        // Save card balance currency to scope
        val cardBalance = data.getCardBalance()
        val cardCurrency = cardBalance?.currency
        Preconditions.requireNotNull(cardCurrency)
        // The currency is stored only when present; a missing card balance leaves any earlier
        // scope value in place.
        cardCurrency?.let {
            scope.setValue(object: TypeToken<CurrencyCode>() {}.toString(), it)
        }
        // Save payment params to scope
        scope.setValue(object: TypeToken<OperationParams>() {}.toString(), OperationParams())
        // Route to payment operation status
        router.navigateTo(screenFactory.getScreen(ScreenType.PAYMENT_OPERATION_STATUS, scope.id.toBundle()))
    }

    /**
     * The currency passed in is the card's currency, so the balance and fee are formatted in the
     * card's units rather than the selected balance's.
     */
    private fun showAmount(rate: OperationResult, currency: CurrencyCode) {
        if (rate.success) {
            // Current amount is valid - show limit and commission
            showState(CardUnloadState.MessageState(String.format(ResourceUtils.getString(StringIds.content_common_pay_specified_amount), MoneyFormatter.formatCurrency(rate.data.balance.toDouble(), currency))))
            showState(CardUnloadState.HintState(String.format(ResourceUtils.getString(StringIds.content_common_commission_single), MoneyFormatter.formatCurrency(rate.data.fee.toDouble(), currency))))
            showState(CardUnloadState.ProgressState(true))
        }
        else {
            // Current amount isn't valid - show error
            val errorDesc = limitsErrorPresenter.getErrorMessage(ResourceUtils.getAppContext(), rate.error, currency)
            showState(CardUnloadState.DescriptionState(errorDesc))
            // On error the message slot shows the upper-cased proceed label instead of the amount
            // text.
            showState(CardUnloadState.MessageState(ResourceUtils.getString(StringIds.btn_common_payment_proceed).toUpperCase(Locale.getDefault())))
            showState(CardUnloadState.ProgressState(false))
        }
    }

    /**
     * The card is optional in the action but required here: a null card, card identity, profile
     * limit or ePid throws IllegalStateException before any request is made.
     */
    private fun submitCardUnload(amount: Double, card: Card?) {
        val recipient = checkNotNull(card?.cardIdentity)
        val ePid = checkNotNull(userRepository.limit?.ePid)
        // The subscription is tied to the view model's lifecycle; the first callback handles the
        // returned BalanceInfo, and the second shows the error's message.
        bindToLifecycle(interactor.unloadCard(recipient, amount, ePid).doProgressDialogOnLifecycle()
                .subscribeMaybe({ handleRechargeResponse(it) }, { showMessage(it.message, false) }))
    }

    /**
     * The request uses the card balance as the lower bound and the amount as the upper bound, with
     * the limit and rounding that LimitsCache holds for the card's currency. EntryHalfUpRounder
     * turns it into the OperationResult.
     */
    private fun validateOperation(amount: Double, card: Card): OperationResult {
        val rateBuilder = ExtendedRate.ExtendedRateBuilder()
        rateBuilder.setLowerBound(card.balance)
        rateBuilder.setUpperBound(amount)
        rateBuilder.setLimit(limitsDealer.getLimit(card.cardCurrency))
        val roundingBuilder = Limits.Builder()
        roundingBuilder.fromRate(limitsDealer.getRate(card.cardCurrency))
        rateBuilder.setRounding(roundingBuilder.build())
        val request = rateBuilder.build()
        return unloadCore.calculate(request)
    }

    /**
     * Dispatches each action to its handler; only RechargeAction starts a network request.
     */
    override fun onAction(action: CardUnloadAction) {
        when (action) {
            is CardUnloadAction.SetAmountAction -> updateAmount(action.amount)
            is CardUnloadAction.RechargeAction -> submitCardUnload(action.amount, action.card)
            is CardUnloadAction.BalanceAction -> updateBalance(action.balance)
            is CardUnloadAction.CardSelectAction -> selectCard(action.card)
        }
    }

    /**
     * Re-posts the cached lists when the view is shown again, but only once a currency has been
     * chosen.
     */
    override fun onCreateShown() {
        if (currency != CurrencyCode.UNKNOWN) {
            postViewUpdateImmediately(CardUnloadState.BalancesState(balances, currency))
            postViewUpdateImmediately(CardUnloadState.CardsState(cards, currency))
        }
    }
}
