/*
 * Holds the fields of a new-card top-up form, shows a fee preview when the amount or currency
 * changes, and submits the form for an anti-fraud check. UI events arrive as NewCardAction values
 * through handleAction, which stores them in private fields. Only amount and currency changes call
 * refreshState, which turns the fee calculator's result into a ValidationErrorState. On submit the
 * fields are packed into an ExchangePayload, and the check's outcome picks one of three screens to
 * open. onCreateShown replays the stored fields as a FormState and listens for scanned cards until
 * onDestroyView disposes that subscription.
 */
package com.zenleza.mockup.receive.bankcard.newcard

import com.zenleza.mockup.g1.webview.PageConfig
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.PaymentSystem
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.drawables2.StringIds
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.model.CardInfo
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.payment.dto.exchange.ExchangePayload
import com.zenleza.mockup.payment.dto.exchange.ExchangeRequest
import com.zenleza.mockup.receive.bankcard.input.AntifraudRepository
import com.zenleza.mockup.receive.bankcard.input.FeeCalculator
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.getValue
import com.zenleza.mockup.scope.setValue
import io.reactivex.rxjava3.disposables.Disposable
import ru.terrakok.cicerone.Router

/**
 * scope supplies an optional NavigationAction that is passed on to the failure screen;
 * initialCurrency seeds currency so the fee preview can run as soon as an amount arrives.
 */
class FromNewBankCardViewModel(
    private val dataRepository: ServiceLocator,
    private val amountValidator: FeeCalculator,
    private val interactor: AntifraudRepository,
    private val userRepository: ProfileSource,
    private val fullScreenRouter: Router,
    private val screenFactory: ScreenFactory,
    private val scope: Scope,
    initialCurrency: CurrencyCode
) : UpdatesViewModel<NewCardAction, NewCardState>() {

    /**
     * Scanned-card subscription, set in onCreateShown and disposed in onDestroyView.
     */
    private var disposable: Disposable? = null

    /**
     * Form values as last reported by the view; they are not validated here and are read back by
     * submit and onCreateShown.
     */
    private var cardNumber: String? = null

    private var expiry: String? = null

    private var cvv: String? = null

    private var holderName: String? = null

    private var saveCard: Boolean = false

    /**
     * Must be non-null when submit runs, or submission stops before any request is made.
     */
    private var amount: Double? = null

    private var currency: CurrencyCode? = initialCurrency

    override fun handleAction(action: NewCardAction) {
        when (action) {
            is NewCardAction.CardNumberAction -> setCardNumber(action.cardNumber)
            is NewCardAction.ExpiryAction -> setExpiry(action.expiry)
            is NewCardAction.CvvAction -> setCvv(action.cvv)
            is NewCardAction.SaveCardAction -> setSaveCard(action.saveCard)
            is NewCardAction.HolderNameAction -> setHolderName(action.holderName)
            is NewCardAction.AmountAction -> setAmount(action.amount)
            is NewCardAction.CurrencyAction -> setCurrency(action.currency)
            NewCardAction.SubmitAction -> submit()
        }
    }

    /**
     * Skips refreshState when the value is unchanged, so a repeated identical event posts no
     * duplicate state.
     */
    private fun setAmount(value: Double?) {
        if (amount != value) {
            amount = value
            refreshState()
        }
    }

    /**
     * The card-detail setters only store the value and post nothing, since the fee preview depends
     * on amount and currency alone.
     */
    private fun setHolderName(value: String?) {
        holderName = value
    }

    private fun setCardNumber(value: String?) {
        cardNumber = value
    }

    private fun setCurrency(value: CurrencyCode?) {
        if (currency != value) {
            currency = value
            refreshState()
        }
    }

    private fun setExpiry(value: String?) {
        expiry = value
    }

    private fun setSaveCard(value: Boolean) {
        saveCard = value
    }

    private fun setCvv(value: String?) {
        cvv = value
    }

    private fun submit() {
        // Card is the sender, and only the digits of cardNumber are kept, so "4111 1111 1111 1111"
        // is sent as "4111111111111111".
        val request = ExchangePayload(PaymentSystem.BANK_CARD, ExchangeRequest<NewCardRequest, String>().apply {
            setSender(NewCardRequest(
                cardNumber?.filter { it.isDigit() },
                holderName,
                cvv,
                expiry,
                saveCard
            ))
            // Null when the profile's limit is null.
            setReceiver(userRepository.limit?.ePid)
            val currentAmount = amount
            // A null amount stops here or at the !! below, so no request is sent.
            Preconditions.checkNotNull(currentAmount)
            setFromAmount(currentAmount!!)
            setFromCurrency(currency)
            setToCurrency(currency)
        })
        // The check runs with a progress dialog. A failed call shows its message. A completed one
        // is routed by success first, then retryable.
        bindToLifecycle(interactor.checkAntifraud(request)
            .doProgressDialogOnLifecycle()
            .subscribeMaybe({
                if (it.success) {
                    // On success, opens the 3DS screen with a PageConfig made of the refill title
                    // and the response message, handed over through a new scope's id.
                    fullScreenRouter.navigateTo(screenFactory.getScreen(ScreenType.RECHARGE_BY_EXT_CARD_3DS,
                        createScope {
                            setValue(PageConfig(ResourceUtils.getString(StringIds.content_common_refill), it.message))
                        }.id.toBundle()))
                } else if (it.retryable) {
                    // Passes the digits, as the request sends them, which the anti-fraud screen masks.
                    fullScreenRouter.navigateTo(screenFactory.getScreen(ScreenType.ANTIFROD, SingleBundle(cardNumber?.filter { it.isDigit() }).toBundle()))
                } else {
                    // Neither success nor retryable: opens the animated result screen with a
                    // FAILED status, the unknown-error title and the response's errorMessage.
                    fullScreenRouter.navigateTo(screenFactory.getScreen(ScreenType.OPERATION_RESULT_WITH_ANIMATION,
                        createScope {
                            // Pass the current navigation action on to the result screen, if there is one
                            scope.getValue<NavigationAction>()?.let { action -> setValue<NavigationAction>(action) }
                            setValue(UploadStatus(
                                status = UploadStatus.UploadStatusCode.FAILED,
                                title = ResourceUtils.getString(StringIds.payments_status_error_unknown),
                                message = it.errorMessage)
                            )
                        }.id.toBundle()))
                }
            }, { showMessage(it.message) }))
    }

    /**
     * Cases: a null amount or currency gives three nulls, which clears the preview. A successful
     * fee puts formattedFee in message and formattedTotal in hint. An error puts only its text in
     * title.
     */
    private fun refreshState() {
        val curAmount = amount
        val curCurrency = currency
        if (curAmount == null || curCurrency == null) {
            showState(NewCardState.ValidationErrorState(null, null, null))
        } else {
            when (val result = amountValidator.calculateFee(curAmount, curCurrency)) {
                is FeeCalculator.FeeResult.SuccessResult -> showState(
                    NewCardState.ValidationErrorState(
                        title = null,
                        message = result.formattedFee,
                        hint = result.formattedTotal
                    )
                )
                is FeeCalculator.FeeResult.ErrorResult -> showState(
                    NewCardState.ValidationErrorState(
                        title = result.error,
                        message = null,
                        hint = null
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        // Fields are kept, so a later onCreateShown can replay them.
        disposable?.dispose()
    }

    override fun onCreateShown() {
        // Each scanned card is posted as ScannedCardState; stream errors are only logged.
        disposable = dataRepository
            .provider<CardInfo>(ServiceLocator.DataKey.scannedCard())
            .subscribe(
                    {
                        postViewUpdateImmediately(NewCardState.ScannedCardState(it))
                    },
                    { LogDispatcher.instance.logMessage(it) }
            )

        // Replays the stored fields so the form shows the values already held here.
        postViewUpdateImmediately(NewCardState.FormState(
            cardNumber = cardNumber,
            expiry = expiry,
            cvv = cvv,
            holderName = holderName,
            saveCard = saveCard,
            amount = amount,
            currency = currency
        ))
    }
}
