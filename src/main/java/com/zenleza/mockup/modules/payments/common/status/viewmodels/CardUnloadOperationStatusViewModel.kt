/*
 * Status screen logic for a card unload, which polls the user profile instead of an invoice. At
 * construction it reads OperationParams and the currency from the scope, and records the balance
 * of the first active card in that currency. Each polled User is compared with that balance. A
 * change leads to a success result, while errors or exhausted polling lead to a waiting result.
 * storeStatusAndNavigate also rebinds the selected card when the flow started from card detail,
 * then opens the result screen through the scope.
 */
package com.zenleza.mockup.modules.payments.common.status.viewmodels

import clientapp.swiftcom.org.R
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.OperationParams
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.modules.payments.common.status.OperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.AsyncMapper
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.analytics3.ScreenFactory.PaymentsResultHolderScreen
import com.zenleza.mockup.card.flow.ReducedCard
import com.zenleza.mockup.dashboard.cards.CardMapper
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class CardUnloadOperationStatusViewModel constructor(userRepository: ProfileSource, statusInteractor: AsyncMapper<Unit, User>,
                                                     router: Router, scope: Scope, dataRepository: ServiceLocator)
    : OperationStatusViewModel<Unit, User>(statusInteractor = statusInteractor, router = router, scope = scope) {
    /**
     * Balance snapshot taken at construction; null when no active card in the operation's currency
     * exists.
     */
    private val lastAmount: Double?
    private val transactions: List<Card>
    /**
     * Holds the polling interval from OperationParams and is returned as retryInterval.
     */
    private val minAmount: Int
    /**
     * Holds the attempt limit from OperationParams and is returned as maxAttempts.
     */
    private val maxAmount: Int
    private val cardInfo: CurrencyCode
    private val operationConfig: OperationParams
    private val dataRepository: ServiceLocator

    /**
     * Polling needs no input; every read of this property calls notifyUpdated first.
     */
    override val inputData: Unit
        get() {
            notifyUpdated()
            return Unit
        }

    override val retryInterval: Int
        get() = minAmount

    override val maxAttempts: Int
        get() = maxAmount

    init {

        // requireNotNull throws IllegalArgumentException if the scope has no value under this
        // TypeToken string key, and the cast assumes the stored value is an OperationParams.
        operationConfig = requireNotNull(scope.getValue<Any>(object : TypeToken<OperationParams>() {}.toString())) as OperationParams
        cardInfo = requireNotNull(scope.getValue<Any>(object : TypeToken<CurrencyCode>() {}.toString())) as CurrencyCode
        this.dataRepository = dataRepository
        // Only active cards count, so the later comparison in finalStatus uses the same filter on
        // both sides.
        this.transactions = CardMapper.getActiveCards(userRepository.profile?.cards)
        // The first active card whose currency matches is the one tracked. For example, with cards
        // in two currencies, only the balance in cardInfo's currency is recorded.
        this.lastAmount = transactions.firstOrNull { card -> card.cardCurrency == cardInfo }?.balance
        this.maxAmount = operationConfig.maxAttempts
        this.minAmount = operationConfig.interval
    }

    /**
     * An error ends on the same waiting result as stopped polling.
     */
    override fun onStatusError(e: Throwable?) {
        onPollingStopped()
    }

    fun notifyUpdated() {}

    /**
     * Example: if lastAmount was 100.0 and the matching card now shows 150.0, success is stored
     * and shown. If it is still 100.0, or no matching card exists, nothing happens and polling
     * goes on.
     */
    override fun finalStatus(statusData: User) {
        val account = CardMapper.getActiveCards(statusData.cards).firstOrNull { card -> card.cardCurrency == cardInfo }
        if (account != null && account.balance != lastAmount) {
            val operationStatus = UploadStatus(UploadStatus.UploadStatusCode.SUCCESS, R.string.content_common_payment_result_sent_success)
            storeStatusAndNavigate(operationStatus)
        }
    }

    /**
     * Always reports pending, so the result of a poll never marks the status as finished; only
     * finalStatus navigates, and only on a balance change.
     */
    override fun isStatusPending(statusData: User): Boolean {
        return true
    }

    override fun onPollingStopped() {
        // Shown when attempts run out without a balance change, so the outcome stays unknown
        // rather than failed.
        val operationStatus = UploadStatus(UploadStatus.UploadStatusCode.WAITING, R.string.content_cardunload_unknown_status_title, R.string.content_error_unknown_status)
        this.storeStatusAndNavigate(operationStatus)
    }

    override fun storeStatusAndNavigate(operationStatus: UploadStatus) {
        // The nullable cast yields null when no action is stored, so the card-detail branch is
        // skipped.
        val action = scope.getValue<Any>(object : TypeToken<NavigationAction>() {}.toString()) as NavigationAction?
        if (action == NavigationAction.RECHARGE_BY_CARD_UNLOAD_FROM_CARD_DETAIL) {
            //значит юзер был на детали карты, нужно обновить
            val reducedCard = scope.getValue<Any>(object : TypeToken<ReducedCard>() {}.toString()) as ReducedCard?
            if (reducedCard != null)
                // The card is bound only when one was stored in the scope.
                dataRepository.bind(ServiceLocator.selectedCardKey(), reducedCard)
        }
        // The result screen receives only the scope id bundle, so the status is handed over
        // through the scope before navigation.
        scope.setValue(object : TypeToken<UploadStatus>() {}.toString(), operationStatus)
        router.navigateTo(PaymentsResultHolderScreen(scope.id.toBundle()))
    }
}
