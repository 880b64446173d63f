package com.zenleza.mockup.transfer.freelancer.qiwi

import com.zenleza.mockup.currency.NavigationType
import com.zenleza.mockup.currency.CurrencyHelper
import com.zenleza.mockup.api.payments.response.model.OperationInfo
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.PaymentProvider as PaymentSystem
import com.zenleza.mockup.antifraud.firstValue
import com.zenleza.mockup.shared.payments.model.response.getFirstPayment
import com.zenleza.mockup.contracts.AffiliateStatsBaseFragment
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.transfer.Calculator
import com.zenleza.mockup.contracts.calculator.CalculatorListener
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
import com.zenleza.mockup.operation.format.formatCommission
import com.zenleza.mockup.operation.format.formatExchangeRate
import com.zenleza.mockup.operation.format.formatProceedButton
import com.zenleza.mockup.operation.format.formatTotalAmount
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
import ru.terrakok.cicerone.Router as f_2

class ToQiwiViewModel(
    private val dataRepository: PurchaseFlow,
    private val scope: Scope,
    private val userRepository: ProfileSource,
    private val router: f_2,
    private val contentRouter: f_2,
    private val screenFactory: ScreenFactory,
    private val screeningResolver: Resolver,
    private val scaPaymentHandler: PaymentConfirmationController,
    exceptionHandler: AffiliateStatsBaseFragment
) : UpdatesViewModel<QiwiTransferAction, QiwiScreenState>(), CalculatorListener {

    private val presenter: Calculator
    private val transferProcessor: PaymentPresenter
    private var transfer: PaymentResponse? = null

    private var amount: Double? = null
    private var fromCurrency: CurrencyCode? = null
    private var toCurrency: CurrencyCode? = null
    private var comment: String = ""
    private var recipientAccount: String? = null
    private var recipientPhone: String? = null
    private var description: String = ""
    private var transferData: AccountSelection? = null

    init {
        // Keeps the linked-account selection current after the linking flow reports Refreshed, so
        // Cancel shows the refreshed list.
        addDisposable(dataRepository.observe<RefreshState>(PurchaseFlow.linkingResultKey())
                .a0(RefreshState.Refreshed::class.java).X { it.refreshData }
                .g0 { transferData = it.transferData })

        this.comment = ""
        this.description = ""
        this.transferData = scope.getValue<AccountSelection>()
        this.presenter = DependencyLocator.get(ScreenProvider::class.java, null, null).provide(
            this,
            {
                showState(QiwiScreenState.Caption(ResourceUtils.getString(StringResources.content_common_fee_loading)))
                showState(QiwiScreenState.Enabled(false))
                showState(QiwiScreenState.Description(ResourceUtils.getString(StringResources.btn_transfer_proceed)))
                showState(QiwiScreenState.Hint(null))
                showState(QiwiScreenState.Placeholder(null))
            },
            { postScopedUpdate(QiwiScreenState.Finished) },
            {
                postScopedUpdate(QiwiScreenState.Finished)
                this.showMessage(it)
            },
            this::onTransferReady
        )
        // The confirm-data callback stores the returned response, says the rates changed and
        // redraws the fee, rate and total, so the next Submit sends this updated response.
        this.transferProcessor = PaymentPresenter(setConfirmDataRes = {
            transfer = it
            showProgress(false)
            showMessage(ResourceUtils.getString(StringResources.warning_snackbar_currency_exchange_rates_changed))
            showState(QiwiScreenState.Caption(transfer.formatCommission()))
            showState(QiwiScreenState.Description(transfer.formatExchangeRate()))
            showState(QiwiScreenState.Hint(transfer.formatTotalAmount()))
            showState(QiwiScreenState.Placeholder(transfer.formatProceedButton()))
        }, failed = {
            showProgress(false)
            showMessage(it)
        }, anotherScaConfirm = {
            transfer = it
            showProgress(false)
            routeToConfirmation(it)
        }, errorAnotherScaConfirm = { response ->
            transfer = response
            showProgress(false)
            showMessage(response.getFirstPayment()?.messages?.firstOrNull()
                ?: ResourceUtils.getString(StringResources.error_common_unknown))
        }, exceptionHandler = exceptionHandler)
    }

    private fun submitTransfer() {
        // Does nothing until a calculation has produced a transfer.
        transfer?.let {
            it.getFirstPayment()?.apply {
                // The receiver identity is rebuilt from the current fields here, so edits made
                // after the calculation are still sent.
                to?.setRecipient(getExtra())
            }
            it.setDetails(description)
            // Repost the inputs so the screen matches the values being submitted; either currency
            // falls back to USD when unset.
            showState(QiwiScreenState.Comment(this.comment))
            showState(QiwiScreenState.CurrencySelected(getFee() ?: CurrencyCode.USD, true))
            showState(QiwiScreenState.Amount(this.amount))
            showState(QiwiScreenState.Details(this.description))
            showState(QiwiScreenState.TargetCurrency(getAmount() ?: CurrencyCode.USD))
            showProgress(true)
            transferProcessor.submitPayment(it)
        }
    }

    private fun routeToConfirmation(transfer: PaymentResponse) {
        // Without a navigation action in the scope, this is treated as the transfer-list entry
        // point.
        val paymentType = this.scope.getValue<NavigationAction>() ?: NavigationAction.TRANSFER_TO_QIWI_FROM_TRANSFER_LIST_TAB

        if (paymentType == NavigationAction.TRANSFER_TO_QIWI_FROM_SECTION) {
            // Only this entry point publishes the scope's currency as the selected-currency event.
            this.dataRepository.publish(PurchaseFlow.Key.SELECTED_CURRENCY.id, SelectedCurrencyEvent(scope.getValue<CurrencyCode>()))
        }

        // Biometric SCA is run by the confirmation controller, which drives the progress indicator
        // itself.
        if (transfer.state == VerificationMethod.BIO_SCA) {
            scaPaymentHandler.setResultListener { isVisible ->
                showProgress(isVisible)
            }
            scaPaymentHandler.start(scaParameters = transfer, scope = scope, paymentType = paymentType, notifyHandlerException = {
                showMessage(it.message)
                showProgress(false)
            })
        } else {
            val dataResult = ConfirmationResult.PaymentListResult(payment = transfer, description = this.comment)
            // The result is stored in the scope before navigating, because the confirmation screen
            // gets only the scope id.
            scope.setValue<ConfirmationResult>(dataResult)
            contentRouter.e(screenFactory.getScreen(ConfirmationScreenMapper(result = dataResult, paymentMethod = transfer.state.notNull()).getScreenType(), scope.scopeId.name))
        }
    }

    private fun onAmountChanged(action: QiwiTransferAction.ChangeCurrency) {
        amount = action.amount
        this.presenter.calculateIfAmountChanged(false)
    }

    private fun onRateChanged(action: QiwiTransferAction.ChangeCurrencyPair) {
        toCurrency = action.currency
        this.presenter.calculate(true)
    }

    /**
     * Outcome of a calculation. No first payment: finish and reset. Success: show fee, rate, total
     * and button text, clear any failure. No error code: finish silently. Code zero or below:
     * finish and show its first message (or a generic one). Positive code: show the failure inline
     * with the fields cleared, button left enabled.
     */
    private fun onTransferReady(transfer: PaymentResponse) {
        this.transfer = transfer
        if (transfer.getFirstPayment() != null) {
            if (transfer.getFirstPayment()!!.isSuccessful) {
                showState(QiwiScreenState.Caption(transfer.formatCommission()))
                showState(QiwiScreenState.Enabled(true))
                showState(QiwiScreenState.Description(transfer.formatExchangeRate()))
                showState(QiwiScreenState.Hint(transfer.formatTotalAmount()))
                showState(QiwiScreenState.Placeholder(transfer.formatProceedButton()))
                showState(QiwiScreenState.Failed(null))
            } else if (transfer.getFirstPayment()?.errorCode == null) {
                postScopedUpdate(QiwiScreenState.Finished)
            } else if (transfer.getFirstPayment()!!.errorCode!! <= 0) {
                postScopedUpdate(QiwiScreenState.Finished)
                showMessage(transfer.getFirstPayment().firstValue() ?: ResourceUtils.getString(StringResources.error_common_unknown))
            } else {
                showState(QiwiScreenState.Caption(null))
                showState(QiwiScreenState.Failed(transfer.getFirstPayment().firstValue()))
                showState(QiwiScreenState.Placeholder(null))
                showState(QiwiScreenState.Hint(null))
                showState(QiwiScreenState.Enabled(true))
            }
        } else {
            postScopedUpdate(QiwiScreenState.Finished)
            reset()
        }
    }

    private fun onFromCurrencyChanged(currency: CurrencyCode) {
        fromCurrency = currency
        presenter.calculate(true)
    }

    private fun loadUserData() {
        addDisposable(userRepository.observe(true).g0 {
            showState(QiwiScreenState.CurrencyList(userRepository.user?.balances.notNull()))
        })
    }

    private fun onOutgoingTransfer(action: QiwiTransferAction.ChangeTargetCurrency) {
        showBottomSheet(createScope {
            setValue<OperationInfo>(OperationInfo.Transfer(OPERATION_TYPE, OPERATION_TITLE, OPERATION_ALIAS, action.currency, getAmount()))
            val constraintBSDefault = NavigationAction.CONSTRAINT_BS_DEFAULT
            if (constraintBSDefault != null) {
                setValue<NavigationAction>(constraintBSDefault)
            }
        }.scopeId)
    }

    override fun getReference(): String? {
        return userRepository.user?.reference
    }

    override fun getExtra(): Any? {
        return ReceiverIdentity(comment, recipientAccount, recipientPhone)
    }

    override fun handleAction(action: QiwiTransferAction) {
        when (action) {
            is QiwiTransferAction.ChangeAmount -> this.onFromCurrencyChanged(action.currency)
            is QiwiTransferAction.ChangeCurrency -> this.onAmountChanged(action)
            is QiwiTransferAction.SetInput -> this.description = action.value
            is QiwiTransferAction.SetCode -> {
                // Repeated values are ignored, so the view is only updated on a real change.
                if (action.code != recipientAccount) {
                    recipientAccount = action.code
                    showState(QiwiScreenState.FirstNameChanged(action.code))
                }
            }
            is QiwiTransferAction.SetIdentity -> this.comment = action.identity
            is QiwiTransferAction.SetPhone -> {
                // Same rule as the account code: only an actual change is stored and shown.
                if (action.phone != recipientPhone) {
                    recipientPhone = action.phone
                    showState(QiwiScreenState.LastNameChanged(action.phone))
                }
            }
            is QiwiTransferAction.ChangeCurrencyPair -> this.onRateChanged(action)
            is QiwiTransferAction.ChangeTargetCurrency -> this.onOutgoingTransfer(action)
            is QiwiTransferAction.Cancel -> transferData?.let {
                postScopedUpdate(QiwiScreenState.AccountList(it.all, it.limit))
            }
            is QiwiTransferAction.Retry -> {
                router.e(screenFactory.getScreen(ScreenType.QIWI_LINKING))
            }
            QiwiTransferAction.Submit -> {
                this.submitTransfer()
            }
        }
    }

    override fun getAmount(): CurrencyCode? = this.toCurrency

    override fun getFee(): CurrencyCode? = this.fromCurrency

    override fun getRate(): Double? = this.amount

    override fun getSource(): PaymentSystem? = PaymentSystem.QIWI

    override fun getTarget(): PaymentSystem? = PaymentSystem.EPAYMENTS_WALLET

    override fun onCleared() {
        super.onCleared()
        // Releases the SCA controller together with this view model.
        scaPaymentHandler.dispose()
    }

    override fun onCreateShown() {
        // Local copy so the nullable property can be smart-cast.
        val transferData = transferData
        if (transferData != null) {
            showState(QiwiScreenState.ShowLoading)
            showState(QiwiScreenState.LinkedAccountSelected(transferData.active))
        } else {
            showState(QiwiScreenState.Empty)
        }
        // Balances from the cached user are shown at once; loadUserData posts them again whenever
        // the profile emits.
        showState(QiwiScreenState.CurrencyList(userRepository.user?.balances.notNull()))

        // Starting currency comes from the scope, defaulting to USD.
        val fromCurrency = scope.getValue<CurrencyCode>() ?: CurrencyCode.USD

        showState(QiwiScreenState.CurrencySelected(fromCurrency))

        loadUserData()
        showState(QiwiScreenState.BalanceList(list = CurrencyHelper.currencyList(NavigationType.TRANSFER_TO_QIWI, userRepository.user)))

        val names = screeningResolver.resolve(TransferTarget.TO_QIWI)
        // Prefilled names are shown only for a Named result; Idle gets its own state and any other
        // result changes nothing.
        if (names is UploadState.Named) {
            showState(QiwiScreenState.FirstNameChanged(names.firstName))
            showState(QiwiScreenState.LastNameChanged(names.lastName))
        } else if (names == UploadState.Idle) {
            showState(QiwiScreenState.Idle)
        }
    }

    companion object {
        // Operation parameters handed to the currency selection sheet
        private const val OPERATION_TYPE = "OutgoingTransferToQiwi"
        private const val OPERATION_TITLE = "Outgoing transfer to Qiwi"
        private const val OPERATION_ALIAS = "OutgoingTransferToQiwi"
    }
}
