package com.zenleza.mockup.transfer.business.card.newcard

import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.transfer.Calculator
import com.zenleza.mockup.transfer.ScreenProvider
import com.zenleza.mockup.transfer.TransferDetails
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.model.SignUpCardData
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
import ru.terrakok.cicerone.Router as f

class TransferToNewCardViewModel(
    private val userRepository: ProfileSource,
    private val interactor: OperationSource,
    private val scope: Scope,
    private val fullScreenRouter: f,
    private val tabRouter: f,
    private val screenFactory: ScreenFactory,
    private val dataRepository: ServiceLocator,
    exceptionHandler: PurchaseFlow,
    private val screeningResolver: Resolver,
    private val scaPaymentHandler: PaymentConfirmationController
) : UpdatesViewModel<CardBundle, CardState>(), TransferDetails {
    private val bottomSheetController: Calculator
    private val recalculationController: PaymentPresenter
    private var lookupDisposable: Disposable? = null
    private var availableCurrencies: List<CurrencyCode>? = null
    private var amount: Double? = null
    private var cardCurrency: CurrencyCode? = null
    private var walletCurrency: CurrencyCode? = null
    private var lastCalculation: PaymentResponse? = null
    private var isPrivatBank = false
    private var cardBin = ""

    override fun getRate() = amount

    override fun getSource() = PaymentProvider.CARD

    override fun getTarget() = PaymentProvider.EPAYMENTS_WALLET

    override fun handleAction(action: CardBundle) {
        when (action) {
            is CardBundle.CardNumberEntered -> {
                onCardNumberChanged(action.cardNumber)
            }
            is CardBundle.CurrencyPicked -> {
                onCardCurrencyChanged(action.currency)
            }
            is CardBundle.CurrencyChanged -> {
                onWalletCurrencyChanged(action.currency)
            }
            is CardBundle.AmountChanged -> {
                setAmount(action.amount)
            }
            // Amount is a plain object, not a data class, so it is matched by equality rather than
            // by type.
            CardBundle.Amount -> {
                recalculate()
            }
            is CardBundle.CardDetails -> {
                updateRecipientDetails(action.pan, action.cardholderName)
            }
        }
    }

    init {
        bindToLifecycle(dataRepository.observe<SignUpCardData>(ServiceLocator.DataKey.cardNumber())
            .subscribe {
                tabRouter.e(screenFactory.getScreen(ScreenType.SIGN_UP_CARD,
                        SingleBundle(it.cardNumber).toBundle()))
            })
        bindToLifecycle(dataRepository.observe<String>(10027)
            .subscribe {
                showState(CardState.ScannedNumber(it))
            })
        bottomSheetController = DependencyLocator.resolve(ScreenProvider::class.java, null, null).provide(this,
                {
                    showState(CardState.Commission(getString(StringResourceIds.content_common_fee_loading)))
                    showState(CardState.ProceedEnabled(false))
                    showState(CardState.ProceedText(getString(StringResourceIds.btn_transfer_proceed)))
                    showState(CardState.TotalAmount(null))
                    showState(CardState.ExchangeRate(null))
                }, {
            postViewUpdateImmediately(CardState.Clear)
        }, {
            postViewUpdateImmediately(CardState.Clear)
            showMessage(it)
        }, ::onRecalculationSuccess)
        // The first callback receives a new quote after rates changed. It is stored and shown like
        // a normal recalculation, so the next submit uses the new rates.
        recalculationController = PaymentPresenter({
            showProgress(false)
            showMessage(getString(StringResourceIds.warning_snackbar_currency_exchange_rates_changed))
            lastCalculation = it
            showState(CardState.Commission(formatCommissionForOperation(it)))
            showState(CardState.ProceedEnabled(true))
            showState(CardState.ProceedText(formatProceedButtonForOperation(it)))
            showState(CardState.TotalAmount(formatTotalAmountForOperation(it)))
            showState(CardState.ExchangeRate(formatExchangeRateForOperation(it)))
        }, {
            showProgress(false)
            showMessage(it)
        }, {
            showProgress(false)
            submitTransfer(it)
        }, {
            showProgress(false)
            // If there is no first payment or no error message, the generic unknown-error text is
            // shown.
            val firstPayment = PaymentResponseHelper.getFirstPayment(it)
            val message = firstPayment?.errorMsgs?.getOrNull(0) ?: getString(
                    StringResourceIds.error_common_unknown)
            showMessage(message)
        }, errorHandler = exceptionHandler)
    }

    private fun submitTransfer(presentation: PaymentResponse) {
        // BIO_SCA is confirmed in place by scaPaymentHandler. Every other type opens a
        // confirmation screen.
        if (presentation.confirmationType == VerificationMethod.BIO_SCA) {
            scaPaymentHandler.setResultListener { showProgress(it) }
            scaPaymentHandler.start(presentation, scope,
                    scope.getValue(ScaResultType().toString()) as NavigationAction?
            ) {
                showMessage(it.message)
                showProgress(false)
            }
        } else {
            val payload = ConfirmationResult.PaymentListResult(presentation, cardBin)
            // The payload must be in the scope before navigating, because the screen is given only
            // the scope id.
            scope.setValue(CardRequestType().toString(), payload)
            val screen = ConfirmationScreenMapper(payload, Preconditions.requireNotNull(
                    presentation.confirmationType)).screenType
            fullScreenRouter.e(screenFactory.getScreen(screen, scope.getId().toBundle()))
        }
    }

    private fun loadCardInfo() {
        showState(CardState.Progress(true))
        showState(CardState.Shimmer(true))
        // A lookup still running for an earlier BIN is disposed, so its result cannot overwrite
        // the currencies for the current one.
        lookupDisposable?.takeIf { !it.isDisposed }?.dispose()
        val disposable = interactor.fetchOperation(cardBin).subscribeMaybe({
            // The bank name is compared in lower case, so "PrivatBank" and "PRIVATBANK" both take
            // the fixed USD and EUR list. The bank's own currencies are ignored in that case.
            if (it.bankName?.lowercase(Locale.getDefault()) != "privatbank") {
                if (it.cardCurrencies.isNullOrEmpty()) {
                    // With no card currencies, this returns before the shimmer is hidden and
                    // before a currency is chosen.
                    tabRouter.d()
                    return@subscribeMaybe
                }
                availableCurrencies = it.cardCurrencies?.toList()
            } else {
                isPrivatBank = true
                showState(CardState.BankLoading(true))
                availableCurrencies = listOf(CurrencyCode.USD, CurrencyCode.EUR)
            }
            showState(CardState.Shimmer(false))
            // The first currency offered becomes the default, so recalculate has a target currency
            // before the user picks one.
            cardCurrency = availableCurrencies?.first()
            showState(CardState.CurrencyList(availableCurrencies ?: emptyList()))
            showState(CardState.CurrencySelector(true))
        }) {
            showMessage(it.message)
            showState(CardState.Progress(false))
            showState(CardState.Shimmer(false))
        }
        bindToLifecycle(disposable)
        lookupDisposable = disposable
    }

    private fun setAmount(newAmount: Double?) {
        // Repeating the same amount triggers no new calculation.
        if (amount != newAmount) {
            amount = newAmount
            showState(CardState.ProceedEnabled(false))
            // Dropping the old quote means updateRecipientDetails cannot submit a quote made for
            // the previous amount.
            lastCalculation = null
            bottomSheetController.calculate(false)
            showState(CardState.Amount(newAmount))
        }
    }

    private fun onCardNumberChanged(cardNumber: String) {
        // Spaces and separators are dropped before counting. Only the ASCII digits in VALID_CHARS
        // count, unlike Char.isDigit, which also accepts digits from other scripts.
        val digits = cardNumber.filter { it in VALID_CHARS }
        showState(CardState.CardNumber(cardNumber))
        // Below six digits there is no BIN, so the lookup, the chosen card currency and the
        // currency selector are all reset.
        if (digits.length < 6) {
            lookupDisposable?.takeIf { !it.isDisposed }?.dispose()
            showState(CardState.Progress(false))
            cardBin = ""
            availableCurrencies = null
            cardCurrency = null
            showState(CardState.CurrencySelector(false))
            return
        }
        // The bank lookup is keyed by the first six digits, so it only reruns when they change.
        if (cardBin.isEmpty() || cardBin != digits.substring(0, 6)) {
            lookupDisposable?.takeIf { !it.isDisposed }?.dispose()
            cardBin = digits.substring(0, 6)
            showState(CardState.BankLoading(false))
            loadCardInfo()
        }
    }

    private fun onCardCurrencyChanged(currency: CurrencyCode) {
        // A currency that is already selected is ignored, so no extra calculation is made.
        if (cardCurrency != currency) {
            showState(CardState.ErrorMessage(null))
            cardCurrency = currency
            bottomSheetController.calculateIfAmountChanged(true)
        }
    }

    private fun onWalletCurrencyChanged(currency: CurrencyCode) {
        if (walletCurrency != currency) {
            showState(CardState.ErrorMessage(null))
            walletCurrency = currency
            bottomSheetController.calculateIfAmountChanged(true)
        }
    }

    private fun recalculate() {
        val epid = userRepository.limit?.ePid
        val fromCurrency = walletCurrency
        val toCurrency = cardCurrency
        // A quote needs the wallet id, a full six-digit BIN and two known currencies. Otherwise
        // this returns silently.
        if (epid == null || cardBin.length < 6 || toCurrency == null
                || toCurrency == CurrencyCode.UNKNOWN || fromCurrency == null
                || fromCurrency == CurrencyCode.UNKNOWN) {
            return
        }
        val body = PaymentInfo2()
        val toParty = PaymentParty()
        toParty.provider = PaymentProvider.CARD
        toParty.identity = CardDetails().also {
            // Only the six-digit BIN is sent for a quote. The full PAN is set later, in
            // updateRecipientDetails.
            it.pan = cardBin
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
        }.getId())
    }

    private fun onRecalculationSuccess(payment: PaymentResponse) {
        // The quote is kept even when the first payment failed. updateRecipientDetails checks only
        // that a quote exists.
        lastCalculation = payment
        LogDispatcher.d("onRecalculationSuccess")
        val firstPayment = PaymentResponseHelper.getFirstPayment(payment)
        if (firstPayment == null) {
            postViewUpdateImmediately(CardState.Clear)
            showMessage(getString(StringResourceIds.error_common_unknown))
            return
        }
        if (firstPayment.isSuccessful) {
            showState(CardState.Commission(formatCommissionForOperation(payment)))
            showState(CardState.ProceedEnabled(true))
            showState(CardState.ProceedText(formatProceedButtonForOperation(payment)))
            showState(CardState.TotalAmount(formatTotalAmountForOperation(payment)))
            showState(CardState.ExchangeRate(formatExchangeRateForOperation(payment)))
            return
        }
        // A null size clears the form, a positive size shows firstValue inline and keeps the
        // selections, and zero clears the form and shows the message as a snackbar.
        val status = getSize(firstPayment)
        if (status == null) {
            postViewUpdateImmediately(CardState.Clear)
            return
        }
        if (status > 0) {
            showState(CardState.Commission(null))
            showState(CardState.ErrorMessage(firstValue(firstPayment)))
            showState(CardState.ExchangeRate(null))
            showState(CardState.TotalAmount(null))
        } else {
            postViewUpdateImmediately(CardState.Clear)
            showMessage(firstValue(firstPayment) ?: getString(StringResourceIds.error_common_unknown))
        }
    }

    private fun updateRecipientDetails(pan: String, cardholderName: String?) {
        // Details entered before a quote exists are ignored.
        val response = lastCalculation ?: return
        // This replaces the recipient identity of the stored quote in place. That quote is then
        // submitted with the full PAN and name instead of the BIN.
        PaymentResponseHelper.getFirstPayment(response)?.to?.identity = CardDetails().also {
            it.pan = pan
            it.cardholderName = cardholderName
        }
        showProgress(true)
        recalculationController.submitPayment(response)
    }

    override fun onCleared() {
        super.onCleared()
        // The calculator and the SCA handler are not bound to the lifecycle, so they are released
        // here explicitly.
        bottomSheetController.destroy()
        scaPaymentHandler.dispose()
    }

    override fun getReference() = userRepository.limit?.ePid

    override fun getExtra(): Any? = CardDetails(cardBin)

    override fun getAmount() = cardCurrency

    override fun getFee() = walletCurrency

    override fun onFirstCreate() {
        // USD and EUR are offered until the BIN lookup supplies the card's own currencies.
        showState(CardState.CurrencyList(listOf(CurrencyCode.USD, CurrencyCode.EUR)))
        showState(CardState.Progress(false))
    }

    override fun onCreateShown() {
        // requireNotNull throws if the scope holds no Balance. walletCurrency stays null
        // otherwise, and recalculate would never run.
        walletCurrency = (requireNotNull(scope.getValue(CommonInfo().toString())) as Balance).currency
        (screeningResolver[TransferTarget.TO_NEW_EXTERNAL_CARD] as? UploadState.Named)?.apply {
            showState(CardState.CardholderName(firstName + " " + lastName))
        }
    }

    /**
     * Gson's TypeToken.toString() returns the type name, so this key and the one from
     * ConstraintType are the same string, since both wrap NavigationAction.
     */
    private class ScaResultType : TypeToken<NavigationAction>() {
        override fun toString() = super.toString()
    }

    private class CardRequestType : TypeToken<ConfirmationResult>() {
        override fun toString() = super.toString()
    }

    private class ConstraintType : TypeToken<NavigationAction>() {
        override fun toString() = super.toString()
    }

    private companion object {
        private const val VALID_CHARS = "1234567890"
    }

    private class RequestBody : TypeToken<DetailRow>() {
        override fun toString() = super.toString()
    }

    private class CommonInfo : TypeToken<Balance>() {
        override fun toString() = super.toString()
    }
}
