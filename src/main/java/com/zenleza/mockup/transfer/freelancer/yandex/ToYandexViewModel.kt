/*
 * Drives a transfer screen with Yandex Money as source and an e-payments wallet as target. It
 * turns user events into view states, passes its own fields to a Calculator, and hands the
 * calculated response to a PaymentPresenter for submission. Amount and currency events start a
 * calculation, and its showDetails callback stores the response in transferDetails. An Idle event
 * then writes the receiver identity and note onto that stored response and submits it; the
 * presenter's callbacks report errors, refresh rates or route to confirmation. Scope values are
 * stored and read under Gson TypeToken strings.
 */
package com.zenleza.mockup.transfer.freelancer.yandex

import com.zenleza.mockup.antifraud.DetailRow
import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.PaymentResponseHelper
import com.zenleza.mockup.antifraud.firstValue
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.transfer.Calculator
import com.zenleza.mockup.transfer.ScreenProvider
import com.zenleza.mockup.transfer.TransferDetails
import com.zenleza.mockup.transfer.calculate
import com.zenleza.mockup.transfer.calculateIfAmountChanged
import com.zenleza.mockup.transfer.provide
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.PaymentMethod
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.resources3.StringResources
import com.zenleza.mockup.linking.state.AccountSelection
import com.zenleza.mockup.linking.state.RefreshState
import com.zenleza.mockup.payment.presenter.PaymentPresenter
import com.zenleza.mockup.model.transfer.TransferTarget
import com.zenleza.mockup.model.transfer.UploadState
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.NavigationCommand
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.operation.format.formatCommissionForOperation
import com.zenleza.mockup.operation.format.formatExchangeRateForOperation
import com.zenleza.mockup.operation.format.formatProceedButtonForOperation
import com.zenleza.mockup.operation.format.formatTotalAmountForOperation
import com.zenleza.mockup.linkedaccount.AccountLinkRequest
import com.zenleza.mockup.payment.dto.ReceiverIdentity
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationScreenMapper
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.transfer.freelancer.list.bindaccount.ListRequests
import com.zenleza.mockup.g1.webview.PageConfig
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

/**
 * The class passes itself to ScreenProvider.provide, so the overridden TransferDetails getters
 * below are the values the calculator works from.
 */
internal class ToYandexViewModel(
    private val userRepository: ProfileSource,
    private val scope: Scope,
    private val dataRepository: ServiceLocator,
    exceptionHandler: PurchaseFlow,
    private val activityRouter: Router,
    private val screenFactory: ScreenFactory,
    private val interactor: ListRequests,
    private val screeningResolver: Resolver,
    private val scaPaymentHandler: PaymentConfirmationController
) : UpdatesViewModel<TransferEvent, TransferState>(), TransferDetails {
    /**
     * Set by Amount events and exposed through the rate getter.
     */
    private var enteredAmount: Double? = null
    /**
     * Set by Currency2 events and exposed through the fee getter; while null, refreshTransferState
     * shows USD.
     */
    private var currency: CurrencyCode? = null
    /**
     * Written by showDetails, onRatesChanged, onTransferCalculated and showErrorDetails;
     * refreshTransferState submits nothing while it is null.
     */
    private var transferDetails: PaymentResponse? = null
    /**
     * Changed only when a Label2 event carries a new value; it goes into ReceiverIdentity through
     * extra.
     */
    private var description: String? = null
    /**
     * Changed only when a Reference event carries a new value; it goes into ReceiverIdentity
     * through extra.
     */
    private var walletReference: String? = null

    init {
        // Each Refreshed state from the service locator saves its transfer data into this screen's
        // scope, where readTransferData later finds it.
        val subscribe = dataRepository.provider<RefreshState>(ServiceLocator.refreshStateKey())
                .ofType(RefreshState.Refreshed::class.java)
                .map { it.refreshData }
                .subscribe { saveTransferData(it.transferData) }
        bindToLifecycle(subscribe)
    }

    /**
     * Read once at construction; it stays null if getLimit returns null and is not updated
     * afterwards.
     */
    private val accountEmail = userRepository.getLimit()?.ePid

    /**
     * Seeded from the active account id in loadTransferData and overwritten by Identity events; it
     * is the first ReceiverIdentity argument and the text of the Warning state.
     */
    private var amountText: String = ""
    private var noteText: String = ""

    private val stateHolder: Calculator
    private val transferFlow: PaymentPresenter

    override val source: PaymentProvider?
        get() = PaymentProvider.YANDEX_MONEY

    override val target: PaymentProvider?
        get() = PaymentProvider.EPAYMENTS_WALLET

    override val amount: CurrencyCode?
        get() = CurrencyCode.RUB

    override val fee: CurrencyCode?
        get() = currency

    override val rate: Double?
        get() = enteredAmount

    override val reference: String?
        get() = accountEmail

    /**
     * A new ReceiverIdentity is built on every read, so it always reflects the latest amountText,
     * walletReference and description.
     */
    override val extra: Any?
        get() = ReceiverIdentity(amountText, walletReference, description)

    init {
        // The five callbacks map calculator phases in order: loading, reset to Initial, error
        // message, and a successful or failed response passed to showDetails.
        this.stateHolder = DependencyLocator.resolve(ScreenProvider::class.java, null, null).provide(this, { showLoading() }, { postViewUpdateImmediately(TransferState.Initial) }, { showCalculationError(it) }, { showDetails(it) })
    }

    init {
        // Presenter outcomes are rates changed, calculation error, success (which goes on to
        // submitTransfer) and an error response.
        this.transferFlow = PaymentPresenter({ onRatesChanged(it) }, { onCalculationError(it) }, { onTransferCalculated(it) }, { showErrorDetails(it) }, exceptionHandler = exceptionHandler)
    }

    /**
     * Gson TypeToken.toString returns the name of the type argument, so tokens with the same
     * argument produce the same scope key. Here TransferDataToken and SavedTransferDataToken share
     * one key, as do DefaultCurrencyToken and CurrencyTypeToken, and ConstraintTypeToken and
     * TransferEntryTypeToken.
     */
    private class PaymentDataToken : TypeToken<PageConfig>()
    private class AnalyticsTypeToken : TypeToken<DetailRow>()
    private class ConstraintTypeToken : TypeToken<NavigationAction>()
    private class DefaultCurrencyToken : TypeToken<CurrencyCode>()
    private class TransferDataToken : TypeToken<AccountSelection>()
    private class SavedTransferDataToken : TypeToken<AccountSelection>()
    private class CurrencyTypeToken : TypeToken<CurrencyCode>()
    private class TransferEntryTypeToken : TypeToken<NavigationAction>()
    private class ConfirmationTypeToken : TypeToken<ConfirmationResult>()

    private fun refreshTransferState() {
        /**
         * Runs only after a calculation has stored a response; the stored response is changed in
         * place before submission.
         */
        transferDetails?.also {
            // Writes the current ReceiverIdentity onto the first payment's receiver, if there is
            // one.
            PaymentResponseHelper.getFirstPayment(it)?.to?.identity = extra

            it.details = noteText

            // These states re-send the current form values to the view before the progress
            // indicator is shown and the payment is submitted.
            sendViewState(TransferState.Warning(amountText))
            sendViewState(TransferState.CurrencySelected(fee ?: CurrencyCode.USD, primary = true))
            sendViewState(TransferState.Amount(enteredAmount))
            sendViewState(TransferState.Notice(noteText))
            sendViewState(TransferState.CurrencyChanged(amount ?: CurrencyCode.USD))

            showProgress(true)
            transferFlow.submitPayment(it)
        }
    }

    private fun loadTransferData() {
        // amountText is seeded from the stored selection's active account, then the whole
        // selection is sent to the view.
        readTransferData()?.also {
            amountText = it.active.accountId
            sendViewState(TransferState.Payload(it))
        }
    }

    private fun readTransferData(): AccountSelection? {
        val token = TransferDataToken().toString()
        // This uses the same key saveTransferData writes, because both token classes take
        // AccountSelection.
        return (scope.getValue(token) as AccountSelection?)
    }

    private fun saveTransferData(data: AccountSelection?) {
        // A null refresh payload leaves any previously saved selection in place.
        if (null != data) {
            val token = SavedTransferDataToken().toString()
            scope.setValue(token, data)
        }
    }

    private fun showLoading() {
        // While a calculation runs, the commission hint shows a loading text, the proceed button
        // is disabled with its default label, and the total and rate lines are cleared.
        sendViewState(TransferState.Hint(ResourceUtils.getString(StringResources.content_common_fee_loading)))
        sendViewState(TransferState.Enabled(false))
        sendViewState(TransferState.Message2(ResourceUtils.getString(StringResources.btn_transfer_proceed)))
        sendViewState(TransferState.Caption(null))
        sendViewState(TransferState.Footer(null))
    }

    private fun subscribeToAccounts() {
        // The current balances are emitted once in onCreateShown; this subscription re-emits them
        // on every profile update, with null entries removed and a null list replaced by notNull.
        val observable = userRepository.observe(true)
                .subscribe {
                    val limit = userRepository.getLimit()
                    val balances = limit?.balances?.filterNotNull()
                    sendViewState(TransferState.BalancesLoaded(balances.notNull()))
                }

        bindToLifecycle(observable)
    }

    private fun onAmountChanged(action: TransferEvent.Amount) {
        enteredAmount = action.amount
        // A new amount always triggers a recalculation, unlike a currency change, which uses
        // calculateIfAmountChanged.
        stateHolder.calculate(false)
    }

    private fun showDetails(data: PaymentResponse) {
        transferDetails = data
        val payment = PaymentResponseHelper.getFirstPayment(data)
        // A response without a first payment resets the form and also calls postReset.
        if (payment != null) {
            if (payment.isSuccessful) {
                sendViewState(TransferState.Hint(formatCommissionForOperation(data)))
                sendViewState(TransferState.Enabled(true))
                sendViewState(TransferState.Message2(formatProceedButtonForOperation(data)))
                sendViewState(TransferState.Caption(formatTotalAmountForOperation(data)))
                sendViewState(TransferState.Footer(formatExchangeRateForOperation(data)))
                sendViewState(TransferState.Title(null))
            } else {
                val errorCode = PaymentResponseHelper.getFirstPayment(data)?.errorCode
                if (errorCode != null) {
                    // A positive error code keeps the button enabled and shows the payment's first
                    // value as a title. For example, errorCode 3 leads here, while errorCode 0 or
                    // -1 resets the form and shows that value, or a generic error text, as a
                    // message.
                    if (errorCode > 0) {
                        sendViewState(TransferState.Hint(null))
                        sendViewState(TransferState.Title(PaymentResponseHelper.getFirstPayment(data).firstValue()))
                        sendViewState(TransferState.Footer(null))
                        sendViewState(TransferState.Caption(null))
                        sendViewState(TransferState.Enabled(true))
                    } else {
                        postViewUpdateImmediately(TransferState.Initial)
                        showMessage(PaymentResponseHelper.getFirstPayment(data).firstValue()
                                ?: ResourceUtils.getString(StringResources.error_common_unknown))
                    }
                } else {
                    // A failed payment without an error code only resets the form.
                    postViewUpdateImmediately(TransferState.Initial)
                }
            }
        } else {
            postViewUpdateImmediately(TransferState.Initial)
            postReset()
        }
    }

    private fun onSourceSelected(action: TransferEvent.ConversionFrom) {
        // The document row and default constraint go into a new scope, not this screen's scope,
        // and only its id is posted. The row carries the chosen source currency and the RUB amount
        // getter.
        postScopedUpdate(createScope {
            val navigationStateActionDetails = DetailRow.DocumentRow(
                    OPERATION_ID,
                    OPERATION_TITLE,
                    OPERATION_ID,
                    action.sourceCurrency,
                    amount
            )
            setValue(AnalyticsTypeToken().toString(), navigationStateActionDetails)
            setValue(ConstraintTypeToken().toString(), NavigationAction.CONSTRAINT_BS_DEFAULT)
        }.id)
    }

    private fun submitTransfer(data: PaymentResponse) {
        // If no entry point was stored, the transfer-list tab entry is assumed.
        val transferEntry = scope.getValue(TransferEntryTypeToken().toString()) as NavigationAction?
                ?: NavigationAction.TRANSFER_TO_YANDEX_FROM_TRANSFER_LIST_TAB
        // Only when the screen was opened from a section does it queue a Back command carrying the
        // stored currency, which may be null.
        if (transferEntry == NavigationAction.TRANSFER_TO_YANDEX_FROM_SECTION) {
            val key = ServiceLocator.KeyConstants.secondKey
            val currency = scope.getValue(CurrencyTypeToken().toString()) as CurrencyCode?
            dataRepository.bind(key, NavigationCommand.Back(currency))
        }

        // Biometric SCA confirmation is handled by the controller, which reports loading through
        // resultListener and errors through the callback; all other confirmation types open a
        // confirmation screen.
        if (data.confirmationType == VerificationMethod.BIO_SCA) {
            scaPaymentHandler.resultListener = { isLoading ->
                showProgress(isLoading)
            }

            scaPaymentHandler.start(data, scope, transferEntry, {
                showMessage(it.message)
                showProgress(false)
            })
        } else {
            val println = ConfirmationResult.PaymentListResult(data, amountText)
            // The confirmation result is stored in this screen's scope and the scope id is passed
            // to the new screen, so the confirmation screen can read the result under the
            // ConfirmationResult key.
            scope.setValue(ConfirmationTypeToken().toString(), println)
            val verificationType = data.confirmationType.notNull()

            val mapper = ConfirmationScreenMapper(println, verificationType)

            activityRouter.navigateTo(this.screenFactory.getScreen(mapper.getScreenType(), scope.id.value))
        }
    }

    private fun showCalculationError(error: String?) {
        postViewUpdateImmediately(TransferState.Initial)
        showMessage(error)
    }

    private fun onRatesChanged(data: PaymentResponse) {
        // The new response replaces the old one, so a later Idle event submits it with the updated
        // rates.
        transferDetails = data
        showProgress(false)
        showMessage(ResourceUtils.getString(StringResources.warning_snackbar_currency_exchange_rates_changed))
        sendViewState(TransferState.Hint(formatCommissionForOperation(transferDetails)))
        sendViewState(TransferState.Message2(formatProceedButtonForOperation(transferDetails)))
        sendViewState(TransferState.Caption(formatTotalAmountForOperation(transferDetails)))
        sendViewState(TransferState.Footer(formatExchangeRateForOperation(transferDetails)))
    }

    private fun onCalculationError(error: String) {
        showProgress(false)
        showMessage(error)
    }

    private fun onTransferCalculated(data: PaymentResponse) {
        transferDetails = data
        showProgress(false)
        // Success hides progress and then routes the response straight to confirmation.
        submitTransfer(data)
    }

    private fun showErrorDetails(data: PaymentResponse) {
        transferDetails = data
        showProgress(false)
        // Shows the first error message of the first payment, or a generic error text if there is
        // none.
        showMessage(PaymentResponseHelper.getFirstPayment(data)?.errorMsgs?.firstOrNull()
                ?: ResourceUtils.getString(StringResources.error_common_unknown))
    }

    private fun onCurrencyChanged(action: TransferEvent.Currency2) {
        currency = action.currency
        // Passing true here, compared with false in onAmountChanged, is how this path differs from
        // an amount change.
        stateHolder.calculateIfAmountChanged(true)
    }

    private fun linkYandexAccount() {
        // The link request shows a progress dialog bound to the lifecycle. On success, a new scope
        // holds a PageConfig with the returned follow link, which may be null, and the web view
        // screen is opened with that scope's id.
        bindToLifecycle(subscribeMaybe(interactor.fetchTransferResult(AccountLinkRequest(PaymentMethod.YANDEX_MONEY)).doProgressDialogOnLifecycle(), {
            val scope = createScope {
                setValue(PaymentDataToken().toString(), PageConfig(url = it.data?.followLink))
            }
            activityRouter.navigateTo(screenFactory.getScreen(ScreenType.LINK_YANDEX_WEB_VIEW, scope.id.value))
        }, {
            showMessage(it.message)
        }))
    }

    override fun onAction(action: TransferEvent) {
        when (action) {
            // Idle submits the calculated transfer and Cleared starts account linking; Loading
            // re-posts the stored account list and offset, if any.
            TransferEvent.Idle -> refreshTransferState()
            TransferEvent.Cleared -> linkYandexAccount()
            TransferEvent.Loading -> readTransferData()?.also {
                postViewUpdateImmediately(TransferState.AccountsLoaded(it.all, it.offset))
            }
            is TransferEvent.Amount -> onAmountChanged(action)
            is TransferEvent.Currency2 -> onCurrencyChanged(action)
            is TransferEvent.Identity -> amountText = action.identity
            is TransferEvent.Details -> noteText = action.details
            is TransferEvent.ConversionFrom -> onSourceSelected(action)
            is TransferEvent.Reference -> if (action.value != walletReference) {
                walletReference = action.value
                sendViewState(TransferState.Code(action.value))
            }
            is TransferEvent.Label2 -> if (action.value != description) {
                description = action.value
                sendViewState(TransferState.Reason(action.value))
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        // The SCA controller is disposed after the base class has cleared its subscriptions.
        scaPaymentHandler.dispose()
    }

    override fun onCreateShown() {
        val limit = userRepository.getLimit()
        val balances = limit?.balances?.filterNotNull()
        sendViewState(TransferState.BalancesLoaded(balances.notNull()))
        subscribeToAccounts()
        val currencyCode = DefaultCurrencyToken().toString()

        // The default currency comes from the scope under the CurrencyCode key and falls back to
        // USD.
        val value = scope.getValue(currencyCode) as CurrencyCode? ?: CurrencyCode.USD

        sendViewState(TransferState.CurrencySelected(value))
        loadTransferData()

        // A Named result pre-fills the Code and Reason fields with the first and last name, Idle
        // marks the screen as completed, and any other result leaves the form unchanged.
        when (val actionType = screeningResolver.resolve(TransferTarget.TO_YANDEX)) {
            is UploadState.Named -> {
                sendViewState(TransferState.Code(actionType.firstName))
                sendViewState(TransferState.Reason(actionType.lastName))
            }
            UploadState.Idle -> sendViewState(TransferState.Completed)
            else -> {}
        }
    }

    companion object {
        // Operation identifiers for the source-selection screen
        private const val OPERATION_ID = "OutgoingTransferToYandexMoney"
        /**
         * OPERATION_ID is passed twice in the document row, in the first and third positions, with
         * the title between them.
         */
        private const val OPERATION_TITLE = "Outgoing transfer to YandexMoney"
    }
}
