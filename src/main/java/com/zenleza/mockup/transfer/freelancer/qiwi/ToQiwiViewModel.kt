/*
 * Drives a screen for transferring money from a Qiwi account to a wallet: user actions come in
 * through handleAction, are stored in private fields, and are exposed back through the
 * TransferDetails properties that the fee calculator reads when it recalculates. Each calculation
 * result lands in onTransferReady, which fills or clears the fee, rate, total and button states.
 * On Submit, the last calculated PaymentResponse gets the receiver identity and description and is
 * handed to PaymentPresenter, whose callbacks hide the progress indicator and either report errors
 * or route to confirmation. Linked Qiwi accounts come from the scope and from a refresh stream.
 */
package com.zenleza.mockup.transfer.freelancer.qiwi

import com.zenleza.mockup.currency.NavigationType
import com.zenleza.mockup.currency.CurrencyHelper
import com.zenleza.mockup.antifraud.DetailRow as OperationInfo
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.PaymentProvider as PaymentSystem
import com.zenleza.mockup.antifraud.firstValue
import com.zenleza.mockup.shared.payments.model.response.getFirstPayment
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.transfer.Calculator
import com.zenleza.mockup.transfer.TransferDetails
import com.zenleza.mockup.transfer.calculate
import com.zenleza.mockup.transfer.calculateIfAmountChanged
import com.zenleza.mockup.transfer.provide
import com.zenleza.mockup.transfer.ScreenProvider
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.model.transfer.TransferTarget
import com.zenleza.mockup.model.transfer.UploadState
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.NavigationCommand.Back as SelectedCurrencyEvent
import com.zenleza.mockup.operation.format.formatCommissionForOperation as formatCommission
import com.zenleza.mockup.operation.format.formatExchangeRateForOperation as formatExchangeRate
import com.zenleza.mockup.operation.format.formatProceedButtonForOperation as formatProceedButton
import com.zenleza.mockup.operation.format.formatTotalAmountForOperation as formatTotalAmount
import com.zenleza.mockup.payment.dto.ReceiverIdentity
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.getValue
import com.zenleza.mockup.scope.setValue
import com.zenleza.mockup.resources3.StringResources
import com.zenleza.mockup.linking.state.AccountSelection
import com.zenleza.mockup.linking.state.RefreshState
import com.zenleza.mockup.payment.presenter.PaymentPresenter
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationScreenMapper
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import ru.terrakok.cicerone.Router

/**
 * The scope passed in carries the navigation action, the preselected currency and the linked
 * accounts, and it is also where the confirmation result is written before leaving.
 */
class ToQiwiViewModel(
    private val dataRepository: ServiceLocator,
    private val scope: Scope,
    private val userRepository: ProfileSource,
    private val router: Router,
    private val contentRouter: Router,
    private val screenFactory: ScreenFactory,
    private val screeningResolver: Resolver,
    private val scaPaymentHandler: PaymentConfirmationController,
    exceptionHandler: PurchaseFlow
) : UpdatesViewModel<QiwiTransferAction, QiwiScreenState>(), TransferDetails {

    /**
     * Built in init with this view model as its TransferDetails source, so every recalculation
     * reads amount, fee, rate and extra from the fields below.
     */
    private val presenter: Calculator
    private val transferProcessor: PaymentPresenter
    /**
     * Latest response from either the calculator or the payment presenter; Submit does nothing
     * while this is still null.
     */
    private var transfer: PaymentResponse? = null

    /**
     * The properties further down expose enteredAmount as rate, fromCurrency as fee and toCurrency
     * as amount.
     */
    private var enteredAmount: Double? = null
    private var fromCurrency: CurrencyCode? = null
    private var toCurrency: CurrencyCode? = null
    private var comment: String = ""
    /**
     * Filled by SetPhone, while recipientPhone below is filled by SetCode; both go into the
     * ReceiverIdentity built by extra.
     */
    private var recipientAccount: String? = null
    private var recipientPhone: String? = null
    private var description: String = ""
    private var transferData: AccountSelection? = null

    init {
        // Any later refresh of linked accounts replaces transferData, which Cancel and
        // onCreateShown read.
        addDisposable(dataRepository.observe<RefreshState>(ServiceLocator.linkedAccountsKey())
                .ofType(RefreshState.Refreshed::class.java).map { it.refreshData }
                .subscribe { transferData = it.transferData })

        this.comment = ""
        this.description = ""
        // The scope value is read after the subscription is set up, so it overwrites anything the
        // stream emitted while subscribing.
        this.transferData = scope.getValue<AccountSelection>()
        this.presenter = DependencyLocator.get(ScreenProvider::class.java, null, null).provide(
            this,
            {
                // Resets the screen to a loading state: placeholder fee title, a disabled button
                // with the default proceed text, and no hint or placeholder.
                showState(QiwiScreenState.Title(ResourceUtils.getString(StringResources.content_common_fee_loading)))
                showState(QiwiScreenState.Enabled(false))
                showState(QiwiScreenState.Description(ResourceUtils.getString(StringResources.btn_transfer_proceed)))
                showState(QiwiScreenState.Hint(null))
                showState(QiwiScreenState.Placeholder(null))
            },
            { postViewUpdateImmediately(QiwiScreenState.ShowLoading) },
            {
                postViewUpdateImmediately(QiwiScreenState.ShowLoading)
                this.showMessage(it)
            },
            this::onTransferReady
        )
        // Every callback ends with showProgress(false), matching the showProgress(true) set just
        // before submitPayment.
        this.transferProcessor = PaymentPresenter(onListLoaded = {
            transfer = it
            showProgress(false)
            showMessage(ResourceUtils.getString(StringResources.warning_snackbar_currency_exchange_rates_changed))
            showState(QiwiScreenState.Title(formatCommission(transfer)))
            showState(QiwiScreenState.Placeholder(formatExchangeRate(transfer)))
            showState(QiwiScreenState.Hint(formatTotalAmount(transfer)))
            showState(QiwiScreenState.Description(formatProceedButton(transfer)))
        }, onErrorMessage = {
            showProgress(false)
            showMessage(it)
        }, onCompleted = {
            transfer = it
            showProgress(false)
            routeToConfirmation(it)
        }, onConfirmNeeded = { response ->
            transfer = response
            showProgress(false)
            showMessage(response.getFirstPayment()?.errorMsgs?.firstOrNull()
                ?: ResourceUtils.getString(StringResources.error_common_unknown))
        }, exceptionHandler = exceptionHandler)
    }

    /**
     * The identity is rebuilt from extra on each call, so edits made after the last calculation
     * still reach the submitted payment.
     */
    private fun submitTransfer() {
        transfer?.let {
            it.getFirstPayment()?.apply {
                to?.identity = extra
            }
            it.setDetails(description)
            showState(QiwiScreenState.Label2(this.comment))
            // fee and amount fall back to USD when no currency has been chosen yet.
            showState(QiwiScreenState.CurrencySelected(fee ?: CurrencyCode.USD, true))
            showState(QiwiScreenState.Amount(this.enteredAmount))
            showState(QiwiScreenState.Caption(this.description))
            showState(QiwiScreenState.CurrencyChanged(amount ?: CurrencyCode.USD))
            showProgress(true)
            transferProcessor.submitPayment(it)
        }
    }

    private fun routeToConfirmation(transfer: PaymentResponse) {
        // With no navigation action in the scope, the transfer-list-tab entry point is assumed.
        val paymentType = this.scope.getValue<NavigationAction>() ?: NavigationAction.TRANSFER_TO_QIWI_FROM_TRANSFER_LIST_TAB

        if (paymentType == NavigationAction.TRANSFER_TO_QIWI_FROM_SECTION) {
            // Only for the section entry point is a back event with the scope's currency bound, so
            // that the screen returned to can pick it up.
            this.dataRepository.bind(ServiceLocator.Key.SELECTED_CURRENCY.value, SelectedCurrencyEvent(scope.getValue<CurrencyCode>()))
        }

        // Biometric SCA confirmation stays on this screen and its handler drives the progress
        // indicator; every other confirmation type stores the result in the scope and opens a
        // screen chosen by ConfirmationScreenMapper.
        if (transfer.confirmationType == VerificationMethod.BIO_SCA) {
            scaPaymentHandler.resultListener = { isVisible ->
                showProgress(isVisible)
            }
            scaPaymentHandler.start(transfer, scope, paymentType, onError = {
                showMessage(it.message)
                showProgress(false)
            })
        } else {
            val dataResult = ConfirmationResult.PaymentListResult(transfer, this.comment)
            scope.setValue<ConfirmationResult>(dataResult)
            // The scope id is passed as a bundle so the confirmation screen can read the stored
            // ConfirmationResult.
            contentRouter.navigateTo(screenFactory.getScreen(ConfirmationScreenMapper(dataResult, transfer.confirmationType.notNull()).getScreenType(), scope.id.toBundle()))
        }
    }

    private fun onAmountChanged(action: QiwiTransferAction.ChangeAmount) {
        enteredAmount = action.amount
        // Amount edits go through calculateIfAmountChanged, while currency changes below call
        // calculate directly.
        this.presenter.calculateIfAmountChanged(false)
    }

    private fun onRateChanged(action: QiwiTransferAction.ChangeCurrency) {
        toCurrency = action.currency
        this.presenter.calculate(true)
    }

    /**
     * Four outcomes are handled. With no first payment, loading is shown and the screen is reset.
     * On success, the full fee breakdown is shown with the button enabled. With no error code,
     * only loading is shown. Otherwise the sign of the code decides: 0 or -3 post loading plus a
     * snackbar, while 5 shows the error inline as a subtitle with the button still enabled.
     */
    private fun onTransferReady(transfer: PaymentResponse) {
        this.transfer = transfer
        if (transfer.getFirstPayment() != null) {
            // The successful branch also clears any earlier inline error in Subtitle.
            if (transfer.getFirstPayment()!!.isSuccessful) {
                showState(QiwiScreenState.Title(formatCommission(transfer)))
                showState(QiwiScreenState.Enabled(true))
                showState(QiwiScreenState.Placeholder(formatExchangeRate(transfer)))
                showState(QiwiScreenState.Hint(formatTotalAmount(transfer)))
                showState(QiwiScreenState.Description(formatProceedButton(transfer)))
                showState(QiwiScreenState.Subtitle(null))
            } else if (transfer.getFirstPayment()?.errorCode == null) {
                postViewUpdateImmediately(QiwiScreenState.ShowLoading)
            } else if (transfer.getFirstPayment()!!.errorCode!! <= 0) {
                postViewUpdateImmediately(QiwiScreenState.ShowLoading)
                showMessage(transfer.getFirstPayment().firstValue() ?: ResourceUtils.getString(StringResources.error_common_unknown))
            } else {
                showState(QiwiScreenState.Title(null))
                showState(QiwiScreenState.Subtitle(transfer.getFirstPayment().firstValue()))
                showState(QiwiScreenState.Placeholder(null))
                showState(QiwiScreenState.Hint(null))
                showState(QiwiScreenState.Enabled(true))
            }
        } else {
            postViewUpdateImmediately(QiwiScreenState.ShowLoading)
            postReset()
        }
    }

    private fun onFromCurrencyChanged(currency: CurrencyCode) {
        fromCurrency = currency
        presenter.calculate(true)
    }

    /**
     * Each emission re-reads balances from userRepository.limit rather than from the emitted
     * value.
     */
    private fun loadUserData() {
        addDisposable(userRepository.observe(true).subscribe {
            showState(QiwiScreenState.BalanceList(userRepository.limit?.balances.notNull().filterNotNull()))
        })
    }

    /**
     * Opens the currency pair sheet in a fresh scope holding the operation row (with the chosen
     * currency and the current amount property) and, when it is present, the default bottom-sheet
     * navigation action.
     */
    private fun onOutgoingTransfer(action: QiwiTransferAction.ChangeCurrencyPair) {
        postScopedUpdate(createScope {
            setValue<OperationInfo>(OperationInfo.DocumentRow(OPERATION_TYPE, OPERATION_TITLE, OPERATION_ALIAS, action.currency, amount))
            val constraintBSDefault = NavigationAction.CONSTRAINT_BS_DEFAULT
            if (constraintBSDefault != null) {
                setValue<NavigationAction>(constraintBSDefault)
            }
        }.id)
    }

    /**
     * Returns null when the user profile has no limit data loaded.
     */
    override val reference: String?
        get() = userRepository.limit?.ePid

    /**
     * A new ReceiverIdentity is created on every read from comment, recipientAccount and
     * recipientPhone as they are at that moment.
     */
    override val extra: Any?
        get() = ReceiverIdentity(comment, recipientAccount, recipientPhone)

    override fun handleAction(action: QiwiTransferAction) {
        when (action) {
            is QiwiTransferAction.ChangeAmount -> this.onAmountChanged(action)
            is QiwiTransferAction.ChangeCurrency -> this.onRateChanged(action)
            is QiwiTransferAction.SetInput -> this.description = action.value
            is QiwiTransferAction.SetPhone -> {
                // A value equal to the stored one is ignored, so repeated input posts no state.
                if (action.value != recipientAccount) {
                    recipientAccount = action.value
                    showState(QiwiScreenState.Code(action.value))
                }
            }
            is QiwiTransferAction.SetIdentity -> this.comment = action.identity
            is QiwiTransferAction.SetCode -> {
                // Same rule as the first name: only an actual change is stored and shown.
                if (action.value != recipientPhone) {
                    recipientPhone = action.value
                    showState(QiwiScreenState.Token(action.value))
                }
            }
            is QiwiTransferAction.ChangeCurrencyPair -> this.onOutgoingTransfer(action)
            is QiwiTransferAction.ChangeTargetCurrency -> this.onFromCurrencyChanged(action.currency)
            is QiwiTransferAction.Cancel -> transferData?.let {
                // Does nothing until linked accounts have arrived from the scope or the refresh
                // stream.
                postViewUpdateImmediately(QiwiScreenState.AccountList(it.all, it.offset))
            }
            is QiwiTransferAction.Retry -> {
                // Linking uses the main router, while confirmation uses contentRouter.
                router.navigateTo(screenFactory.getScreen(ScreenType.QIWI_LINKING))
            }
            QiwiTransferAction.Submit -> {
                this.submitTransfer()
            }
        }
    }

    override val amount: CurrencyCode? get() = this.toCurrency

    override val fee: CurrencyCode? get() = this.fromCurrency

    override val rate: Double? get() = this.enteredAmount

    override val source: PaymentSystem? get() = PaymentSystem.QIWI

    override val target: PaymentSystem? get() = PaymentSystem.EPAYMENTS_WALLET

    override fun onCleared() {
        super.onCleared()
        // The SCA handler is disposed after the base cleanup so it cannot report progress to a
        // cleared view model.
        scaPaymentHandler.dispose()
    }

    /**
     * Sets the initial screen: linked-account state, balances, source currency (the scope value or
     * USD), the currency list and any prefilled recipient names.
     */
    override fun onCreateShown() {
        val transferData = transferData
        if (transferData != null) {
            showState(QiwiScreenState.Failed)
            showState(QiwiScreenState.LinkedAccountSelected(transferData.active))
        } else {
            showState(QiwiScreenState.Empty)
        }
        showState(QiwiScreenState.BalanceList(userRepository.limit?.balances.notNull().filterNotNull()))

        val fromCurrency = scope.getValue<CurrencyCode>() ?: CurrencyCode.USD
        this.fromCurrency = fromCurrency

        showState(QiwiScreenState.CurrencySelected(fromCurrency))

        loadUserData()
        showState(QiwiScreenState.CurrencyList(CurrencyHelper.currencyListFor(NavigationType.TRANSFER_TO_QIWI, userRepository.limit)))

        val names = screeningResolver.resolve(TransferTarget.TO_QIWI)
        if (names is UploadState.Named) {
            // The resolved names are only shown; recipientAccount and recipientPhone are still set
            // only through SetPhone and SetCode.
            showState(QiwiScreenState.Code(names.firstName))
            showState(QiwiScreenState.Token(names.lastName))
        } else if (names == UploadState.Idle) {
            showState(QiwiScreenState.Finished)
        }
    }

    companion object {
        // Operation parameters handed to the currency selection sheet
        private const val OPERATION_TYPE = "OutgoingTransferToQiwi"
        /**
         * OPERATION_TYPE and OPERATION_ALIAS hold the same text but fill separate positions of the
         * DocumentRow.
         */
        private const val OPERATION_TITLE = "Outgoing transfer to Qiwi"
        private const val OPERATION_ALIAS = "OutgoingTransferToQiwi"
    }
}
