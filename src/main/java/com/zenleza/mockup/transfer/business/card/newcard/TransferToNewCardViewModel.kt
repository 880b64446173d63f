/*
 * Drives the screen for sending money from the user's wallet to a card that is not yet saved.
 * Typed card numbers are reduced to their first six digits, which start a bank lookup that fills
 * the card-currency list. Amount and currency changes then ask the injected Calculator for a fee
 * quote built by recalculate, and onRecalculationSuccess draws that quote. The quote held in
 * lastCalculation is the hand-off point: card details entered later are written into it and sent
 * through PaymentPresenter, whose result either starts biometric confirmation or opens a
 * confirmation screen. Values passed between screens travel in a shared Scope keyed by TypeToken
 * names.
 */
package com.zenleza.mockup.transfer.business.card.newcard

import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.transfer.Calculator
import com.zenleza.mockup.transfer.ScreenProvider
import com.zenleza.mockup.transfer.TransferDetails
import com.zenleza.mockup.transfer.calculate
import com.zenleza.mockup.transfer.calculateIfAmountChanged
import com.zenleza.mockup.transfer.provide
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.model.CardInfo as SignUpCardData
import com.zenleza.mockup.model.transfer.TransferTarget
import com.zenleza.mockup.model.transfer.UploadState
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.operation.format.formatCommissionForOperation
import com.zenleza.mockup.operation.format.formatExchangeRateForOperation
import com.zenleza.mockup.operation.format.formatProceedButtonForOperation
import com.zenleza.mockup.operation.format.formatTotalAmountForOperation
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.payment.presenter.PaymentPresenter
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.antifraud.DetailRow
import com.zenleza.mockup.antifraud.PaymentInfo2
import com.zenleza.mockup.antifraud.PaymentParty
import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.PaymentResponseHelper
import com.zenleza.mockup.antifraud.firstValue
import com.zenleza.mockup.antifraud.getSize
import com.zenleza.mockup.transfer.business.StringResourceIds
import com.zenleza.mockup.transfer.business.operations.OperationSource
import com.zenleza.mockup.transfer.business.operations.model.CardDetails
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationScreenMapper
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale
import ru.terrakok.cicerone.Router

/**
 * Implements TransferDetails so the Calculator created in init can read the quote inputs through
 * the getters below. Their names do not match what they return: rate yields the entered amount and
 * amount yields the card currency.
 */
class TransferToNewCardViewModel(
    private val userRepository: ProfileSource,
    private val interactor: OperationSource,
    private val scope: Scope,
    private val fullScreenRouter: Router,
    private val tabRouter: Router,
    private val screenFactory: ScreenFactory,
    private val dataRepository: ServiceLocator,
    exceptionHandler: PurchaseFlow,
    private val screeningResolver: Resolver,
    private val scaPaymentHandler: PaymentConfirmationController
) : UpdatesViewModel<TransferToNewCardAction, CardState>(), TransferDetails {
    /**
     * Fee-quote driver built in init from ScreenProvider.provide, with this view model as its
     * TransferDetails; it is destroyed in onCleared.
     */
    private val bottomSheetController: Calculator
    /**
     * Sends a held quote for execution and routes its four outcomes: a re-priced quote, an error
     * text, a payment to confirm, or a failed payment.
     */
    private val recalculationController: PaymentPresenter
    /**
     * The running bank lookup, kept so that a newer BIN or a too-short number can cancel it before
     * it reports.
     */
    private var lookupDisposable: Disposable? = null
    private var availableCurrencies: List<CurrencyCode>? = null
    private var enteredAmount: Double? = null
    private var cardCurrency: CurrencyCode? = null
    private var walletCurrency: CurrencyCode? = null
    /**
     * Last quote whose first payment succeeded, or a re-priced quote from recalculationController.
     * It is null after any amount change, and updateRecipientDetails requires it.
     */
    private var lastCalculation: PaymentResponse? = null
    private var isPrivatBank = false
    /**
     * First six digits of the entered number, or empty while fewer than six digits are typed. It
     * is also the only part of the card number sent in the quote request.
     */
    private var cardBin = ""

    override val rate get() = enteredAmount

    override val source get() = PaymentProvider.CARD

    override val target get() = PaymentProvider.EPAYMENTS_WALLET

    /**
     * Routes each action to its handler. Submit only asks for a new quote, while
     * CardDetailsEntered sends the quote already held.
     */
    override fun handleAction(action: TransferToNewCardAction) {
        when (action) {
            is TransferToNewCardAction.CardNumberEntered -> {
                onCardNumberChanged(action.cardNumber)
            }
            is TransferToNewCardAction.CurrencyChanged -> {
                onCardCurrencyChanged(action.currency)
            }
            is TransferToNewCardAction.CurrencySelected -> {
                onWalletCurrencyChanged(action.currency)
            }
            is TransferToNewCardAction.AmountChanged -> {
                setAmount(action.amount)
            }
            // Submit is a plain object, not a data class, so it is matched by equality rather than
            // by type.
            TransferToNewCardAction.Submit -> {
                recalculate()
            }
            is TransferToNewCardAction.CardDetailsEntered -> {
                updateRecipientDetails(action.cardNumber, action.cardHolder)
            }
        }
    }

    /**
     * Both subscriptions are bound to the view model's lifecycle. A scanned card opens the sign-up
     * card screen with its number, and any string published under data key 10027 is shown as an
     * error.
     */
    init {
        bindToLifecycle(dataRepository.observe<SignUpCardData>(ServiceLocator.DataKey.scannedCard())
            .subscribe {
                tabRouter.navigateTo(screenFactory.getScreen(ScreenType.SIGN_UP_CARD,
                        SingleBundle(it.cardNumber).toBundle()))
            })
        bindToLifecycle(dataRepository.observe<String>(10027)
            .subscribe {
                showState(CardState.ErrorMessage(it))
            })
        // The first callback puts a loading text in the fee row and blanks the total, the rate and
        // the submit state. The next two return the view to Idle, the second also showing a
        // message, and the last hands results to onRecalculationSuccess.
        bottomSheetController = DependencyLocator.resolve(ScreenProvider::class.java, null, null).provide(this,
                {
                    showState(CardState.CardHolderHint(getString(StringResourceIds.content_common_fee_loading)))
                    showState(CardState.Submitting(false))
                    showState(CardState.Error(getString(StringResourceIds.btn_transfer_proceed)))
                    showState(CardState.CvvHint(null))
                    showState(CardState.ExpiryHint(null))
                }, {
            postViewUpdateImmediately(CardState.Idle)
        }, {
            postViewUpdateImmediately(CardState.Idle)
            showMessage(it)
        }, ::onRecalculationSuccess)
        // The first callback receives a re-priced quote. It warns that rates changed, stores the
        // new quote and redraws the rows, so the user can submit again at the new rate.
        recalculationController = PaymentPresenter({
            showProgress(false)
            showMessage(getString(StringResourceIds.warning_snackbar_currency_exchange_rates_changed))
            lastCalculation = it
            showState(CardState.CardHolderHint(formatCommissionForOperation(it)))
            showState(CardState.Submitting(true))
            showState(CardState.Error(formatProceedButtonForOperation(it)))
            showState(CardState.CvvHint(formatTotalAmountForOperation(it)))
            showState(CardState.ExpiryHint(formatExchangeRateForOperation(it)))
        }, {
            showProgress(false)
            showMessage(it)
        }, {
            showProgress(false)
            submitTransfer(it)
        }, {
            showProgress(false)
            // Shows the first payment's first error text, falling back to the generic
            // unknown-error string when there is no first payment or it carries no messages.
            val firstPayment = PaymentResponseHelper.getFirstPayment(it)
            val message = firstPayment?.errorMsgs?.getOrNull(0) ?: getString(
                    StringResourceIds.error_common_unknown)
            showMessage(message)
        }, exceptionHandler = exceptionHandler)
    }

    /**
     * Biometric SCA runs in place, with progress driven through resultListener. Any other
     * confirmation type stores the payload in the scope under the CardRequestType key and opens
     * the screen ConfirmationScreenMapper picks, passing the scope id so that screen can read the
     * payload.
     */
    private fun submitTransfer(presentation: PaymentResponse) {
        if (presentation.confirmationType == VerificationMethod.BIO_SCA) {
            scaPaymentHandler.resultListener = { showProgress(it) }
            scaPaymentHandler.start(presentation, scope,
                    scope.getValue(ScaResultType().toString()) as NavigationAction?
            ) {
                showMessage(it.message)
                showProgress(false)
            }
        } else {
            val payload = ConfirmationResult.PaymentListResult(presentation, cardBin)
            scope.setValue(CardRequestType().toString(), payload)
            // requireNotNull makes a response without a confirmation type fail here instead of
            // opening a screen.
            val screen = ConfirmationScreenMapper(payload, Preconditions.requireNotNull(
                    presentation.confirmationType)).getScreenType()
            fullScreenRouter.navigateTo(screenFactory.getScreen(screen, scope.id.toBundle()))
        }
    }

    /**
     * When the bank has no card currencies, success leaves the flow via tabRouter.exit. Otherwise
     * the first listed currency becomes the preselected card currency and the currency picker is
     * shown.
     */
    private fun loadCardInfo() {
        showState(CardState.Loading(true))
        showState(CardState.Saving(true))
        // Cancels any earlier lookup so an answer for an older BIN cannot overwrite this one.
        lookupDisposable?.takeIf { !it.isDisposed }?.dispose()
        val disposable = interactor.fetchOperation(cardBin).subscribeMaybe({
            // The bank name is compared lower-cased, so any casing of privatbank takes the fixed
            // USD and EUR list and re-enables the input.
            if (it.bankName?.lowercase(Locale.getDefault()) != "privatbank") {
                if (it.cardCurrencies.isNullOrEmpty()) {
                    tabRouter.exit()
                    return@subscribeMaybe
                }
                availableCurrencies = it.cardCurrencies?.toList()
            } else {
                isPrivatBank = true
                showState(CardState.Enabled(true))
                availableCurrencies = listOf(CurrencyCode.USD, CurrencyCode.EUR)
            }
            showState(CardState.Saving(false))
            cardCurrency = availableCurrencies?.first()
            showState(CardState.CurrencyListLoaded(availableCurrencies ?: emptyList()))
            showState(CardState.Visible(true))
        }) {
            showMessage(it.message)
            showState(CardState.Loading(false))
            showState(CardState.Saving(false))
        }
        // Tied to the lifecycle for teardown, and also kept in lookupDisposable so it can be
        // cancelled early.
        bindToLifecycle(disposable)
        lookupDisposable = disposable
    }

    /**
     * Any change to the amount, including to or from null, drops the held quote and disables
     * submit until a new quote arrives.
     */
    private fun setAmount(newAmount: Double?) {
        if (enteredAmount != newAmount) {
            enteredAmount = newAmount
            showState(CardState.Submitting(false))
            lastCalculation = null
            bottomSheetController.calculate(false)
            showState(CardState.Fee(newAmount))
        }
    }

    private fun onCardNumberChanged(cardNumber: String) {
        // Only digits count, so "4111 1122" gives the digits 41111122 and the BIN 411111. Typing
        // more digits that keep the same first six leaves the current lookup and currencies alone.
        val digits = cardNumber.filter { it in VALID_CHARS }
        showState(CardState.CardNumber(cardNumber))
        // Below six digits all card-derived state is cleared and the currency picker hidden, so
        // recalculate returns early until a BIN exists again.
        if (digits.length < 6) {
            lookupDisposable?.takeIf { !it.isDisposed }?.dispose()
            showState(CardState.Loading(false))
            cardBin = ""
            availableCurrencies = null
            cardCurrency = null
            showState(CardState.Visible(false))
            return
        }
        // The bank lookup is keyed by the first six digits, so it only reruns when they change.
        if (cardBin.isEmpty() || cardBin != digits.substring(0, 6)) {
            lookupDisposable?.takeIf { !it.isDisposed }?.dispose()
            cardBin = digits.substring(0, 6)
            showState(CardState.Enabled(false))
            loadCardInfo()
        }
    }

    private fun onCardCurrencyChanged(currency: CurrencyCode) {
        if (cardCurrency != currency) {
            // Clears any inline quote error shown by onRecalculationSuccess before a new quote is
            // requested for the changed currency.
            showState(CardState.CardNumberHint(null))
            cardCurrency = currency
            bottomSheetController.calculateIfAmountChanged(true)
        }
    }

    private fun onWalletCurrencyChanged(currency: CurrencyCode) {
        if (walletCurrency != currency) {
            // Same reset as for the card currency, applied to the wallet side.
            showState(CardState.CardNumberHint(null))
            walletCurrency = currency
            bottomSheetController.calculateIfAmountChanged(true)
        }
    }

    /**
     * Does nothing unless the wallet id, a six-digit BIN and both currencies are known and none of
     * them is UNKNOWN. The body pairs the card, identified only by its BIN, as receiver with the
     * wallet as sender. It is passed on through postScopedUpdate with the id of a new scope
     * holding the body under the RequestBody key and the optional constraint under ConstraintType.
     */
    private fun recalculate() {
        val epid = userRepository.limit?.ePid
        val fromCurrency = walletCurrency
        val toCurrency = cardCurrency
        if (epid == null || cardBin.length < 6 || toCurrency == null
                || toCurrency == CurrencyCode.UNKNOWN || fromCurrency == null
                || fromCurrency == CurrencyCode.UNKNOWN) {
            return
        }
        val body = PaymentInfo2()
        val toParty = PaymentParty()
        toParty.provider = PaymentProvider.CARD
        toParty.identity = CardDetails().also {
            it.setPan(cardBin)
        }
        toParty.setCurrency(toCurrency)
        body.setTo(toParty)
        val fromParty = PaymentParty()
        fromParty.provider = PaymentProvider.EPAYMENTS_WALLET
        fromParty.identity = epid
        fromParty.setCurrency(fromCurrency)
        body.setFrom(fromParty)
        postScopedUpdate(createScope {
            setValue(RequestBody().toString(), DetailRow.ItemHolder(body))
            NavigationAction.CONSTRAINT_BS_DIRECTION?.let {
                setValue(ConstraintType().toString(), it)
            }
        }.id)
    }

    private fun onRecalculationSuccess(payment: PaymentResponse) {
        // The quote is kept only when the first payment succeeded, so updateRecipientDetails never
        // submits a failed one.
        lastCalculation = payment.takeIf { PaymentResponseHelper.getFirstPayment(it)?.isSuccessful == true }
        LogDispatcher.d("onRecalculationSuccess")
        val firstPayment = PaymentResponseHelper.getFirstPayment(payment)
        if (firstPayment == null) {
            postViewUpdateImmediately(CardState.Idle)
            showMessage(getString(StringResourceIds.error_common_unknown))
            return
        }
        if (firstPayment.isSuccessful) {
            showState(CardState.CardHolderHint(formatCommissionForOperation(payment)))
            showState(CardState.Submitting(true))
            showState(CardState.Error(formatProceedButtonForOperation(payment)))
            showState(CardState.CvvHint(formatTotalAmountForOperation(payment)))
            showState(CardState.ExpiryHint(formatExchangeRateForOperation(payment)))
            return
        }
        // A failed first payment is split on getSize(). Null resets to Idle, a positive value
        // shows firstValue() as a hint under the card number, and zero or less shows it as a
        // message.
        val status = firstPayment.getSize()
        if (status == null) {
            postViewUpdateImmediately(CardState.Idle)
            return
        }
        if (status > 0) {
            showState(CardState.CardHolderHint(null))
            showState(CardState.CardNumberHint(firstPayment.firstValue()))
            showState(CardState.ExpiryHint(null))
            showState(CardState.CvvHint(null))
        } else {
            postViewUpdateImmediately(CardState.Idle)
            showMessage(firstPayment.firstValue() ?: getString(StringResourceIds.error_common_unknown))
        }
    }

    /**
     * Without a held quote this does nothing. Otherwise the held quote is changed in place: the
     * first payment's receiver gets the full number and holder name in place of the BIN-only
     * identity before it is submitted.
     */
    private fun updateRecipientDetails(pan: String, cardholderName: String?) {
        val response = lastCalculation ?: return
        PaymentResponseHelper.getFirstPayment(response)?.to?.identity = CardDetails().also {
            it.setPan(pan)
            it.setCardholderName(cardholderName)
        }
        showProgress(true)
        recalculationController.submitPayment(response)
    }

    /**
     * Releases the Calculator and any pending SCA flow when the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        bottomSheetController.destroy()
        scaPaymentHandler.dispose()
    }

    /**
     * reference, extra, amount and fee are read by the Calculator. They return the wallet id, a
     * CardDetails built from the BIN, the card currency and the wallet currency.
     */
    override val reference get() = userRepository.limit?.ePid

    override val extra: Any? get() = CardDetails(cardBin)

    override val amount get() = cardCurrency

    override val fee get() = walletCurrency

    /**
     * Shows USD and EUR as the currency list before any card lookup has run.
     */
    override fun onFirstCreate() {
        showState(CardState.CurrencyListLoaded(listOf(CurrencyCode.USD, CurrencyCode.EUR)))
        showState(CardState.Loading(false))
    }

    /**
     * Expects an earlier screen to have put a Balance in the scope under the CommonInfo key;
     * requireNotNull throws if it is missing, and its currency becomes the wallet currency. A
     * Named screening result prefills the holder name as first and last name.
     */
    override fun onCreateShown() {
        walletCurrency = (requireNotNull(scope.getValue(CommonInfo().toString())) as Balance).currency
        (screeningResolver.resolve(TransferTarget.TO_NEW_EXTERNAL_CARD) as? UploadState.Named)?.apply {
            showState(CardState.HolderName(firstName + " " + lastName))
        }
    }

    /**
     * Scope keys come from toString of these TypeToken subclasses, which Gson renders as the
     * captured type. ScaResultType and ConstraintType therefore give the same key string.
     */
    private class ScaResultType : TypeToken<NavigationAction>()

    private class CardRequestType : TypeToken<ConfirmationResult>()

    private class ConstraintType : TypeToken<NavigationAction>()

    private companion object {
        private const val VALID_CHARS = "1234567890"
    }

    private class RequestBody : TypeToken<DetailRow>()

    private class CommonInfo : TypeToken<Balance>()
}
