/*
 * Keeps the bank card receive screen's state and sends it to the view as ReceiveOption updates.
 * The constructor posts the user's balances, then the external cards, then the chosen currency.
 * Actions only store a currency or tab. Nothing is posted for them until onCreateShown re-posts
 * both. onCreateShown may also start a pending payment.
 */
package com.zenleza.mockup.receive.bankcard

import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.state.external.CardSync
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.OperationParams
import com.zenleza.mockup.core.domain.model.common.OperationRef
import com.zenleza.mockup.core.domain.model.common.isNullOrUnknown
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.Scope
import ru.terrakok.cicerone.Router

class FromBankCardViewModel(
    private val dataRepository: ServiceLocator,
    repo: CardSync,
    userRepository: ProfileSource,
    private val scope: Scope,
    private val fullScreenRouter: Router,
    private val screenFactory: ScreenFactory
) : UpdatesViewModel<FromBankCardAction, ReceiveOption>() {
    private var selectedTab: Int? = null
    private var currency = CurrencyCode.UNKNOWN
    private var loaded = false

    init {
        val balances = userRepository.limit?.balances?.filterNotNull()
        balances.requireNotNull()
        // If no usable currency is stored, the fallback comes from balances.first(), which throws
        // on an empty list.
        postViewUpdate(ReceiveOption.Balances(balances))

        // Scope values are keyed by the type string of a TypeToken
        val storedCurrency = scope.getValue(TypeOfCurrency().toString()) as CurrencyCode?
        currency = storedCurrency.takeUnless { it.isNullOrUnknown() } ?: balances.first().currency
        val cards = repo.get().value
        cards.requireNotNull()
        loaded = true
        postViewUpdate(ReceiveOption.ExternalCards(cards))
        postViewUpdateImmediately(ReceiveOption.Currency(currency))
    }

    private fun setCurrency(currency: CurrencyCode) {
        this.currency = currency
    }

    private fun setSelectedTab(index: Int) {
        selectedTab = index
    }

    override fun onAction(action: FromBankCardAction) {
        when (action) {
            is FromBankCardAction.SetCurrencyAction -> setCurrency(action.currency)
            is FromBankCardAction.SetIndexAction -> setSelectedTab(action.index)
        }
    }

    /**
     * Runs each time the screen is shown. Here the stored currency and tab reach the view.
     */
    override fun onCreateShown() {
        if (loaded) postViewUpdateImmediately(ReceiveOption.Currency(currency))
        selectedTab?.let { postViewUpdateImmediately(ReceiveOption.Position(it)) }
        // The cast throws if the resolved value is not a String. A null or empty key means no
        // pending payment, so nothing more happens.
        val paymentKey = dataRepository.resolve(ServiceLocator.DataKey.paymentOperationKey()) as String?
        if (!paymentKey.isNullOrEmpty()) {
            // Stored before navigating, so the params are already in the scope whose id the status
            // screen receives.
            scope.setValue(TypeOfPayment().toString(), OperationParams(OperationRef(paymentKey), 5, updateUser = true))
            fullScreenRouter.navigateTo(screenFactory.getScreen(ScreenType.PAYMENT_OPERATION_STATUS, scope.id.toBundle()))
        }
    }
}
