/*
 * Turns CardLoadAction events into CardLoadState updates for a card-load screen. The init
 * subscription to the profile source builds the active cards and matching balances, sorts both
 * with compareCurrencies, picks a selected balance and posts both lists. Amount and balance
 * changes run validateRequest through TransferCalculator, and showCommissionInfo turns the result
 * into description, label, message and loading states. A load request calls the repository, stores
 * OperationParams in the shared scope and navigates to the status screen. The fields amount,
 * balances, cards and selectedBalance are shared between these paths.
 */
package com.zenleza.mockup.transfer.business.cardload

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.OperationParams
import com.zenleza.mockup.core.domain.model.common.OperationRef
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.dashboard.cards.CardMapper
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.cardlimits.LimitsCache
import com.zenleza.mockup.cardlimits.OperationResult
import com.zenleza.mockup.limits.calc.Limits
import com.zenleza.mockup.limits.calc.TransferCalculator
import com.zenleza.mockup.rate.calc.model.ScaledRate
import com.zenleza.mockup.rate.error.message.ErrorMessageProvider
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.card.flow.ReducedCard
import com.zenleza.mockup.currency.NavigationType
import com.zenleza.mockup.currency.CurrencyHelper as CurrencyListUtils
import com.zenleza.mockup.transfer.business.StringResourceIds
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router
import java.util.Locale

class CardLoadViewModel(
    private val userRepository: ProfileSource,
    private val scope: Scope,
    private val interactor: CardLoadRepository,
    private val dataRepository: ServiceLocator,
    private val screenFactory: ScreenFactory,
    private val limitsDealer: LimitsCache,
    private val limitsErrorPresenter: ErrorMessageProvider,
    private val router: Router
) : UpdatesViewModel<CardLoadAction, CardLoadState>() {

    /**
     * The last amount entered is kept so that switching balances can re-validate it; null leads
     * onAmountChanged to post LoadingState(false).
     */
    private var amount: Double? = null

    /**
     * Both lists stay null until the profile source first emits, and onCreateShown uses that to
     * skip re-posting.
     */
    private var balances: List<Balance>? = null
    private var cards: List<Card>? = null
    /**
     * Once set, later profile emissions keep it, so a balance the user picked is not overwritten.
     */
    private var selectedBalance: Balance? = null

    init {
        userRepository.observe()
            .subscribe { wallet ->
                val regularAccounts = CurrencyListUtils.filterBalances(NavigationType.CARD_LOAD, userRepository.limit)
                cards = CardMapper.instance.getActiveCards(wallet.value?.cards)
                // Each active card is paired with the first regular account in the card's
                // currency; a card with no such account is skipped.
                balances = cards?.mapNotNull { c -> regularAccounts.firstOrNull { it.currency == c.cardCurrency } }
                        ?.sortedWith(Comparator { first, second -> compareCurrencies(first.currency, second.currency) })

                // The preferred currency is read from scope under AnyTypeKey's string and defaults
                // to USD. With EUR and USD balances and nothing in scope, the USD balance is
                // chosen; with no match, the first balance is chosen.
                if (selectedBalance == null) {
                    selectedBalance = balances?.firstOrNull {
                        it.currency == (scope.getValue<Any>(AnyTypeKey().toString()) ?: CurrencyCode.USD)
                    } ?: balances?.firstOrNull()
                }

                // Cards are sorted only after balances were derived from them, so both lists end
                // up in the same USD-first, EUR-last order.
                cards = cards?.sortedWith(Comparator { first, second -> compareCurrencies(first.cardCurrency, second.cardCurrency) })

                // With no balance at all, neither list is posted for this emission.
                val selected = selectedBalance ?: return@subscribe
                postViewUpdateImmediately(CardLoadState.BalancesState(balances.orEmpty(), selected.currency))
                postViewUpdateImmediately(CardLoadState.CardsState(cards.orEmpty(), selected.currency))
            }.bindToLifecycle()
    }

    /**
     * One calculator instance serves every validateRequest call.
     */
    private val loadCore = TransferCalculator()

    // Comparator result: USD goes before other currencies, EUR after other currencies
    private fun compareCurrencies(first: CurrencyCode, second: CurrencyCode): Int {
        // Ordering looks at both arguments: USD first, EUR last, anything else equal in between.
        return when {
            // Worked cases: (EUR, GBP) falls to the EUR branch and gives 1, so GBP sorts before
            // EUR; (USD, EUR) gives -1; (GBP, CHF) gives 0.
            first == second -> 0
            first == CurrencyCode.USD -> -1
            second == CurrencyCode.USD -> 1
            first == CurrencyCode.EUR -> 1
            second == CurrencyCode.EUR -> -1
            else -> 0
        }
    }

    /**
     * The amount is echoed back as AmountState before validation. Commission info is computed only
     * when both the amount and a selected balance exist.
     */
    private fun onAmountChanged(amount: Double?) {
        this.amount = amount

        showState(CardLoadState.AmountState(amount))

        if (amount != null && selectedBalance != null) {
            validateRequest(amount, selectedBalance!!).apply {
                showCommissionInfo(this, selectedBalance!!.currency)
            }
        } else {
            showState(CardLoadState.LoadingState(false))
        }
    }

    private fun onBalanceSelected(balance: Balance) {
        // Choosing a balance in the already selected currency, or the same balance again, does
        // nothing. Otherwise the currency change is shown first, and then the stored amount is
        // re-validated against the new balance.
        if (selectedBalance?.currency != balance.currency) {
            showState(CardLoadState.CurrencySelection(balance.currency))

            selectedBalance = balance
            onAmountChanged(amount)
        }
    }

    /**
     * On success it posts a description, a fee label and LoadingState(true). On failure it posts
     * the error text from limitsErrorPresenter, the bare upper-cased label and
     * LoadingState(false). Amounts are formatted in the currency passed in.
     */
    private fun showCommissionInfo(value: OperationResult, currency: CurrencyCode) {
        if (value.success) {
            val labelCommission = ResourceUtils.getString(StringResourceIds.btn_transfer_proceed).toUpperCase()
            val fee = MoneyFormatter.formatCurrency(value.data.balance.toDouble(), currency)
            // Label and total charge (amount with fee) are joined with one space; the label is upper-cased.
            showState(CardLoadState.DescriptionState(String.format("%s %s", labelCommission, fee)))

            val contentCommission = ResourceUtils.getString(StringResourceIds.content_common_commission_single)
            val commissionFormatted = MoneyFormatter.formatCurrency(value.data.fee.toDouble(), currency)
            // content_common_commission_single serves as the format pattern and receives the
            // formatted fee as its single argument.
            showState(CardLoadState.LabelState(String.format(contentCommission, commissionFormatted)))

            showState(CardLoadState.LoadingState(true))
        } else {
            val errorMsg = limitsErrorPresenter.getErrorMessage(ResourceUtils.appContext(), value.error, currency)
            showState(CardLoadState.MessageState(errorMsg))

            val labelCommission = ResourceUtils.getString(StringResourceIds.btn_transfer_proceed).toUpperCase(Locale.getDefault())
            showState(CardLoadState.DescriptionState(labelCommission))

            showState(CardLoadState.LoadingState(false))
        }
    }

    private fun submitTransfer(amount: Double, card: Card?) {
        val me = userRepository.limit
        // checkNotNull throws IllegalStateException before any request when the card, its
        // identity, the profile or its ePid is null. Errors from the request itself reach
        // showMessage with the throwable's message.
        interactor.requestCardLoad(checkNotNull(card?.cardIdentity), checkNotNull(me?.ePid), amount, selectedBalance?.currency)
                .doProgressDialogOnLifecycle()
                .subscribeMaybe({ response ->
                    scope.setValue(PaymentTypeKey().toString(),
                            OperationParams(OperationRef(response.operationGuid), maxAttempts = 15))

                    // The card detail is bound only when the scope marks this flow with
                    // RESULT_CARD_LOAD_CARD_DETAIL and a ReducedCard is stored there.
                    if (scope.getValue<NavigationAction>(CardLoadStatusKey().toString()) == NavigationAction.RESULT_CARD_LOAD_CARD_DETAIL) {
                        val detail = scope.getValue<ReducedCard>(CardDetailKey().toString())
                        if (detail != null) {
                            dataRepository.bind(ServiceLocator.DataKey.DETAIL_CARD, detail)
                        }
                    }
                    // The status screen gets the id of the same scope that now holds the
                    // OperationParams with the operation guid.
                    router.navigateTo(screenFactory.getScreen(ScreenType.PAYMENT_OPERATION_STATUS, scope.id.value))

                }, { t -> showMessage(t.message) }).bindToLifecycle()
    }

    /**
     * The ScaledRate gets the balance's current balance as lower bound and the amount as upper
     * bound. The currency's limit and a Limits built from its rate come from limitsDealer, and
     * loadCore computes the OperationResult synchronously.
     */
    private fun validateRequest(amount: Double, balance: Balance): OperationResult {
        val request = ScaledRate.ScaledRateBuilder().apply {
            setLowerBound(balance.currentBalance)
            setUpperBound(amount)
            setLimit(limitsDealer.getLimit(balance.currency))
            setRounding(Limits.Builder().apply { fromRate(limitsDealer.getRate(balance.currency)) }.build())
        }.build()
        return loadCore.calculate(request)
    }

    override fun onAction(action: CardLoadAction) {
        when (action) {
            is CardLoadAction.AmountChanged -> onAmountChanged(action.amount)
            is CardLoadAction.LoadRequested -> submitTransfer(action.amount, action.card)
            is CardLoadAction.BalanceSelected -> onBalanceSelected(action.balance)
            is CardLoadAction.CardSelected -> showState(CardLoadState.CurrencyChange(action.card.cardCurrency))
        }
    }

    /**
     * Re-posts both lists when the screen is shown again, but only after the profile data has
     * filled all three fields.
     */
    override fun onCreateShown() {
        if (balances == null || cards == null || selectedBalance == null) {
            return
        }
        postViewUpdateImmediately(CardLoadState.BalancesState(balances!!, selectedBalance!!.currency))
        postViewUpdateImmediately(CardLoadState.CardsState(cards!!, selectedBalance!!.currency))
    }

    /**
     * Scope entries are read and written under the toString() of a new instance of these TypeToken
     * subclasses.
     */
    class AnyTypeKey : TypeToken<Any>()

    class PaymentTypeKey : TypeToken<OperationParams>()

    class CardLoadStatusKey : TypeToken<NavigationAction>()

    class CardDetailKey : TypeToken<ReducedCard>()
}
