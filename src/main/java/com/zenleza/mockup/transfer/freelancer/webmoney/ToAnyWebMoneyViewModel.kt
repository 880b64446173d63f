/*
 * Drives the screen for sending money from a WebMoney wallet into an ePayments wallet. It fills
 * the form from a payment template or from stored account and screening data, and turns each user
 * action into view states. Amount and currency edits go to a fee calculator that returns a
 * PaymentResponse, which is kept in pendingPayment. A later Cleared action enriches that response
 * with recipient data and submits it through PaymentPresenter. Depending on the response's
 * confirmationType, a successful submit goes either to a biometric SCA controller or to a
 * confirmation screen opened with the shared scope.
 */
package com.zenleza.mockup.transfer.freelancer.webmoney

import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.transfer.Calculator
import com.zenleza.mockup.transfer.ScreenProvider
import com.zenleza.mockup.transfer.TransferDetails
import com.zenleza.mockup.transfer.calculate
import com.zenleza.mockup.transfer.calculateIfAmountChanged
import com.zenleza.mockup.transfer.provide
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.model.Country as Country2
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.template.PaymentTemplate2
import com.zenleza.mockup.model.transfer.TransferTarget
import com.zenleza.mockup.model.transfer.UploadState
import com.zenleza.mockup.navigation4.NavigationCommand
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.antifraud.DetailRow as OperationInfo
import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.PaymentResponseHelper
import com.zenleza.mockup.currency.NavigationType as PaymentDirection
import com.zenleza.mockup.currency.CurrencyHelper
import com.zenleza.mockup.drawable.StringResources
import com.zenleza.mockup.payment.presenter.PaymentPresenter
import com.zenleza.mockup.linking.state.AccountSelection
import com.zenleza.mockup.linking.state.RefreshState
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationScreenMapper
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.transfer.common.template.PaymentTemplateViewModel
import com.zenleza.mockup.transfer.common.template.TemplateRepository
import com.zenleza.mockup.transfer.common.template.TemplateResult
import com.zenleza.mockup.transfer.common.template.TransferDetailState
import com.zenleza.mockup.transfer.common.template.TransferInputState
import com.zenleza.mockup.transfer.common.template.TransferState
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

/**
 * Extends the template view model, which calls onTemplateLoaded or onTemplateMissing. Through
 * TransferDetails it also acts as the data source passed to the fee calculator as this.
 */
internal class ToAnyWebMoneyViewModel(
    screeningResolver: Resolver,
    private val userRepository: ProfileSource,
    private val scope: Scope,
    allTemplatesInteractor: TemplateRepository,
    private val dataRepository: ServiceLocator,
    private val activityRouter: Router,
    private val screenFactory: ScreenFactory,
    childRouter: Router,
    exceptionHandler: PurchaseFlow,
    private val scaPaymentHandler: PaymentConfirmationController
) : PaymentTemplateViewModel(
    scope,
    allTemplatesInteractor,
    dataRepository,
    childRouter
), TransferDetails {

    private companion object

    /**
     * Screening data for the WebMoney target; onTemplateMissing uses it to prefill two fields.
     */
    private val screeningState: UploadState =
        screeningResolver.resolve(TransferTarget.TO_WEBMONEY)
    /**
     * Scope values are keyed by the Gson TypeToken string of their type. This falls back to USD
     * when the scope holds no CurrencyCode.
     */
    private val defaultCurrency =
        (scope.getValue(object : TypeToken<CurrencyCode>() {}.toString()) as CurrencyCode?) ?: CurrencyCode.USD
    /**
     * Where the screen was opened from; handleSubmit and the SCA controller read it.
     */
    private val transferSource =
        (scope.getValue(object : TypeToken<NavigationAction>() {}.toString()) as NavigationAction?)
            ?: NavigationAction.TRANSFER_TO_ANY_WEB_MONEY_FROM_TRANSFER_LIST_TAB

    /**
     * The four lambdas, in order: show the fee-loading subtitle; clear the fee display; clear it
     * and post the received message; store the response as pendingPayment and show the first
     * payment's fee.
     */
    private val feeController: Calculator =
        DependencyLocator.get(ScreenProvider::class.java, null, null).provide(this,
            {
                showButtonLabel(ResourceUtils.getString(StringResources.btn_transfer_proceed))
                postViewUpdate(TransferState.Title(null))
                postViewUpdate(TransferState.Subtitle(ResourceUtils.getString(StringResources.content_common_fee_loading)))
            },
            {
                onFeeUnavailable()
            },
            {
                onFeeUnavailable()
                postMessage(it)
            },
            {
                pendingPayment = it
                showFeeDetails(it.payments?.firstOrNull())
            })

    /**
     * The submission callbacks. Changed rates store the new response and show a warning with the
     * refreshed fee. Errors post a message. Success goes to handleSubmit. A rejected response
     * shows its first error message, or a generic one when there is none.
     */
    private val confirmationFlow: PaymentPresenter =
        PaymentPresenter({
            pendingPayment = it
            showProgress(false)
            postMessage(ResourceUtils.getString(StringResources.warning_snackbar_currency_exchange_rates_changed))
            showFeeDetails(it.payments?.firstOrNull())
        }, {
            showProgress(false)
            postMessage(it)
        }, {
            pendingPayment = it
            showProgress(false)
            handleSubmit(it)
        }, {
            pendingPayment = it
            showProgress(false)

            val message = PaymentResponseHelper.getFirstPayment(it)?.errorMsgs?.firstOrNull()
                ?: ResourceUtils.getString(StringResources.error_common_unknown)

            postMessage(message)
        }, exceptionHandler = exceptionHandler)

    /**
     * Set only by CurrencyUpdated and exposed as fee.
     */
    private var sourceCurrency: CurrencyCode? = null
    /**
     * Set only by CurrencyChosen and exposed as amount.
     */
    private var targetCurrency: CurrencyCode? = null
    private var walletReference: String? = null
    /**
     * Exposed as rate; setRate ignores repeats of the same value.
     */
    private var enteredAmount: Double? = null
    private var note: String? = null
    /**
     * Null until the country stream emits, so extra carries a null country code until then.
     */
    private var country: Country2? = null
    /**
     * Null until the fee calculator or submission returns a response; until then sendTransfer does
     * nothing.
     */
    private var pendingPayment: PaymentResponse? = null
    /**
     * Stops a second subscription, since both template callbacks call observeUserState.
     */
    private var userStateObserved = false
    override fun onTemplateLoaded(template: PaymentTemplate2) {
        // A read-only template currency narrows the balance list, and a read-only receiver narrows
        // the currency list. Editable values are preselected instead.
        template.paymentInfo?.fields?.apply {
            updateAccounts(currency, getAccounts())
            updateCurrencySelection(receiver)
            if (receiverCurrency?.value != null) {
                postViewUpdate(TransferDetailState.Loading)
            }
            postViewUpdate(TransferDetailState.Idle)
            postViewUpdate(TransferDetailState.Confirmation(receiverCurrency?.value, receiverCurrency?.isReadOnly))
            postViewUpdate(TransferDetailState.Decision(receiverAmount?.value, receiverAmount?.isReadOnly))
        }

        // Uses the template's first name as the recipient only when it is non-empty. It assigns
        // the field directly, so setRecipientName's equality check is bypassed.
        template.paymentInfo?.fields?.receiverFirstName?.value
            .takeUnless { it.isNullOrEmpty() }
            ?.let {
                recipientName = it
                postViewUpdate(TransferDetailState.WalletNumberEntered(it))
                postViewUpdate(TransferDetailState.Completed)
            }

        // A prefilled amount is pushed to the view only when the template lets the user edit it.
        val amount = template.paymentInfo?.fields?.amount
        if (amount?.value != null && !amount.isReadOnly) {
            val value = amount.value
            value.requireNotNull()
            postViewUpdate(TransferDetailState.FeeCalculated(value.toDouble()))
        }

        observeUserState()
    }

    /**
     * Null whenever the profile has no limit data.
     */
    override val reference: String?
        get() = userRepository.limit?.ePid

    private fun observeUserState() {
        if (userStateObserved) {
            return
        }
        userStateObserved = true
        // On each profile emission, the no-template case reruns onTemplateMissing; the flag above
        // stops that from resubscribing. Otherwise only the balance list is refreshed, with
        // dependent false so the target currency is not reposted.
        userRepository.observe(true)
            .subscribe {
                if (getTemplate() == null) {
                    onTemplateMissing()
                } else {
                    updateAccounts(getTemplate()?.paymentInfo?.fields?.currency, getAccounts(), dependent = false)
                }
            }.bindToLifecycle()
    }

    override fun onTemplateMissing() {
        // A Named screening result posts its first and last names as the same states that
        // ValueEntered and ValueChanged post. The note and walletReference fields stay unchanged.
        when (val reason = screeningState) {
            is UploadState.Named -> {
                postViewUpdate(TransferDetailState.Submitted(reason.firstName))
                postViewUpdate(TransferDetailState.Cancelled(reason.lastName))
            }
            UploadState.Idle -> {
                postViewUpdate(TransferDetailState.Loading)
            }
            else -> {}
        }
        // Without a stored linked-account selection, every available currency is offered. With
        // one, the list is limited to the currency implied by the active account's id.
        if (getStoredAccountSelection() == null) {

            postViewUpdate(TransferDetailState.Idle)
            postViewUpdate(TransferState.CurrencyList(getAvailableCurrencies()))

        } else {
            val result = getStoredAccountSelection()?.active
            result.requireNotNull()
            postViewUpdate(TransferDetailState.Failed)
            postViewUpdate(TransferDetailState.AccountSelected(result))
            postViewUpdate(TransferState.CurrencyList(currenciesByPrefix(result.accountId)))
        }
        postViewUpdate(TransferState.BalanceList(getAccounts()))
        postViewUpdate(TransferState.TargetCurrency(defaultCurrency))
        observeUserState()
    }

    /**
     * Built anew from the current fields on each read; sendTransfer attaches it to the first
     * payment.
     */
    override val extra: Any? get() =
        WebMoneyAccount(
            recipientName,
            note,
            walletReference,
            country?.alpha2Code
        )

    /**
     * Resets every fee-related view state and restores the proceed button label.
     */
    override fun onFeeUnavailable() {
        postViewUpdateImmediately(TransferState.Title(null))
        showButtonLabel(ResourceUtils.getString(StringResources.btn_transfer_proceed))
        postViewUpdateImmediately(TransferState.Subtitle(null))
        postViewUpdateImmediately(TransferState.Label(null))
        postViewUpdateImmediately(TransferState.Note(null))
        postViewUpdateImmediately(TransferState.Empty)
    }

    /**
     * Maps this screen's fields onto TransferDetails. amount returns the chosen target currency,
     * fee the source currency, and rate the entered amount.
     */
    override val amount: CurrencyCode? get() = targetCurrency
    override val fee: CurrencyCode? get() = sourceCurrency
    override val rate: Double? get() = enteredAmount
    override val source: PaymentProvider? get() = PaymentProvider.WEBMONEY
    override val target: PaymentProvider? get() = PaymentProvider.EPAYMENTS_WALLET

    /**
     * Skips the repost when the same name arrives again.
     */
    private fun setRecipientName(recipientName: String) {
        if (this.recipientName == recipientName) {
            return
        }
        this.recipientName = recipientName
        postViewUpdate(TransferDetailState.WalletNumberEntered(recipientName))
    }

    /**
     * Starts empty, so extra and the confirmation result carry an empty name until one is entered
     * or prefilled.
     */
    private var recipientName: String = ""
    private var description: String = ""

    override fun handleAction(action: TemplateResult) {
        // Actions not matched here fall through to the base template view model.
        when (action) {
            is TransferInputState.AmountEntered -> setRate(action.amount)
            is TransferInputState.CurrencyPairSelected -> openExchange(action.currencyFrom, action.currencyTo)
            is TransferInputState.Reset -> openWebMoneyLinking()
            is TransferInputState.LinkedAccountAdded -> {
                postViewUpdate(TransferDetailState.AccountSelected(action.newLinkedAccount))
                postViewUpdate(TransferState.CurrencyList(currenciesByPrefix(action.newLinkedAccount.accountId)))
            }
            is TransferInputState.CurrencyChosen -> setTargetCurrency(action.currency)
            is TransferInputState.Cleared -> sendTransfer()
            TransferInputState.Dismissed -> {
                getStoredAccountSelection()?.let {
                    postViewUpdateImmediately(TransferDetailState.AccountsLoaded(it.all, it.offset))
                }
            }
            is TransferInputState.ValueEntered -> {
                // Posts only on change, so echoed text input does not loop.
                if (action.value != note) {
                    note = action.value
                    postViewUpdate(TransferDetailState.Submitted(action.value))
                }
            }
            is TransferInputState.ValueChanged -> {
                if (action.value != walletReference) {
                    walletReference = action.value
                    postViewUpdate(TransferDetailState.Cancelled(action.value))
                }
            }
            is TransferInputState.TextEntered -> {
                // Unlike note, the description is reposted on every event, even when unchanged.
                description = action.value
                postViewUpdate(TransferDetailState.Message(action.value))
            }
            is TransferInputState.IdentityEntered -> setRecipientName(action.identity)
            is TransferInputState.CurrencyUpdated -> applySourceCurrency(action)
            else -> super.handleAction(action)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels pending submission work and releases the SCA controller when the view model is
        // destroyed.
        confirmationFlow.cancel()
        scaPaymentHandler.dispose()
    }

    private fun setTargetCurrency(n: CurrencyCode) {
        targetCurrency = n
        // A currency change asks for recalculation with the flag set to true; amount edits pass
        // false.
        feeController.calculateIfAmountChanged(true)
    }

    private fun setRate(l: Double?) {
        // Entering 10.0 twice triggers one calculation and one FeeCalculated update. Null counts
        // as a value, so clearing the field also recalculates.
        if (enteredAmount != l) {
            enteredAmount = l
            feeController.calculate(false)
            postViewUpdate(TransferDetailState.FeeCalculated(l))
        }
    }

    private fun applySourceCurrency(l: TransferInputState.CurrencyUpdated) {
        sourceCurrency = l.currency
        feeController.calculateIfAmountChanged(true)
        // The view receives the new source currency as TargetCurrency.
        postViewUpdate(TransferState.TargetCurrency(l.currency))
    }

    private fun openWebMoneyLinking() {
        getChildRouter().navigateTo(screenFactory.getScreen(ScreenType.WEBMONEY_LINKING))
    }

    private fun handleSubmit(paymentResult: PaymentResponse) {
        // Only when the screen was opened from the section is a Back command bound, carrying the
        // default currency.
        if (transferSource == NavigationAction.TRANSFER_TO_ANY_WEB_MONEY_FROM_SECTION) {
            dataRepository.bind(ServiceLocator.Navigation.Keys.command(), NavigationCommand.Back(defaultCurrency))
        }
        // Flags the result screen to offer saving a template, only for business clients paying
        // without a template.
        scope.setValue(
            "payment_result_save_template",
            getTemplate() == null && userRepository.getProfile()?.isBusinessClient == true
        )

        // Biometric SCA payments stay on this screen, with progress and errors routed back here.
        // Every other type opens a confirmation screen.
        if (paymentResult.confirmationType == VerificationMethod.BIO_SCA) {
            scaPaymentHandler.resultListener = { progress ->
                showProgress(progress)
            }
            scaPaymentHandler.start(paymentResult, scope, transferSource) {
                postMessage(it.message)
                showProgress(false)
            }
        } else {
            openConfirmation(paymentResult)
        }
    }

    private fun getAccounts(): List<Balance> {
        // Null entries in the balance list are dropped.
        val balances = userRepository.limit?.balances
        balances.requireNotNull()
        return balances!!.filterNotNull()
    }

    private fun updateAccounts(
        balance: PaymentTemplate2.FieldState?,
        accounts: List<Balance>,
        dependent: Boolean = true
    ) {
        // For example, a read-only EUR template with USD and EUR balances lists only the EUR
        // balance. When editable, all balances are listed and, if dependent, the template currency
        // is preselected.
        if (balance?.isReadOnly == true) {
            val filtered = accounts.filter { it.currency == balance.value }
            postViewUpdate(TransferState.BalanceList(filtered))
        } else {
            postViewUpdate(TransferState.BalanceList(accounts))
            if (dependent) {
                balance?.value
                    ?.let {
                        postViewUpdate(TransferState.TargetCurrency(it))
                    }
            }
        }
    }

    private fun updateCurrencySelection(
        receiver: PaymentTemplate2.ReceiverField?
    ) {
        // Matching compares currency names case-insensitively, so a receiver value "usd" keeps
        // USD.
        if (receiver?.isReadOnly == true) {
            val filtered = getAvailableCurrencies()
                .filter { it.toString().equals(receiver.value, ignoreCase = true) }
            postViewUpdate(TransferState.CurrencyList(filtered))
        } else {
            postViewUpdate(TransferState.CurrencyList(getAvailableCurrencies()))
            receiver?.value
                ?.let { postViewUpdate(TransferState.CurrencyChoice(CurrencyCode.findByValue(it))) }
        }
    }

    private fun getAvailableCurrencies(): List<CurrencyCode> {
        // The offer depends on the user's current balances, so it changes when the profile does.
        return CurrencyHelper.currencyList(PaymentDirection.MASS_PAYMENT_TO_WEBMONEY, getAccounts())
    }

    private fun openConfirmation(payment: PaymentResponse) {
        // Stored in the scope under the ConfirmationResult type key; the screen opened below gets
        // that scope's id in its bundle.
        val state = ConfirmationResult.PaymentListResult(payment, recipientName)
        scope.setValue(object : TypeToken<ConfirmationResult>() {}.toString(), state)

        val requestedResult = payment.confirmationType
        requestedResult.requireNotNull()
        // The mapper picks the confirmation screen type from the payment's confirmationType.
        val router = ConfirmationScreenMapper(state, requestedResult)
        activityRouter.navigateTo(screenFactory.getScreen(router.getScreenType(), scope.id.toBundle()))
    }

    private fun sendTransfer() {
        // Without a calculated response there is nothing to submit.
        val result = pendingPayment ?: return
        PaymentResponseHelper.getFirstPayment(result)?.to?.identity = extra
        result.details = description

        // Reposts the current inputs before submitting, with USD as the fallback for unset
        // currencies.
        postViewUpdate(TransferState.TargetCurrency(fee ?: CurrencyCode.USD))
        postViewUpdate(TransferDetailState.WalletNumberEntered(recipientName))
        postViewUpdate(TransferState.CurrencyChoice(amount ?: CurrencyCode.USD))
        postViewUpdate(TransferDetailState.Message(description))

        // Progress stays visible until one of the confirmationFlow callbacks hides it.
        showProgress(true)
        confirmationFlow.submitPayment(result)
    }

    // The first letter of the account number determines its currency
    private fun currenciesByPrefix(prefix: String): List<CurrencyCode> {
        // Only the first character counts: "E…" yields EUR and "Z…" yields USD.
        return when (prefix.substring(0, 1)) {
            "E" -> listOf(CurrencyCode.EUR)
            "Z" -> listOf(CurrencyCode.USD)
            else -> TODO()
        }
    }

    private fun openExchange(currencyFrom: CurrencyCode, currencyTo: CurrencyCode) {
        // A new scope carries the operation row and navigation action for the exchange flow. Its
        // id is posted, so the view can act on it.
        val exchangeScope = createScope {
            setValue(
                object : TypeToken<OperationInfo>() {}.toString(),
                OperationInfo.DocumentRow(
                    "OutgoingTransferToWebmoney",
                    "Outgoing Transfer To Webmoney",
                    "OutgoingTransferToWebmoney",
                    currencyFrom,
                    currencyTo
                )
            )
            setValue(object : TypeToken<NavigationAction>() {}.toString(), NavigationAction.CONSTRAINT_BS_WM_V2)
        }
        postViewUpdateImmediately(TransferState.ScopeChange(exchangeScope.id))
    }

    /**
     * Written by storeResult from the linked-accounts refresh stream.
     */
    private fun getStoredAccountSelection(): AccountSelection? =
        scope.getValue(object : TypeToken<AccountSelection>() {}.toString()) as AccountSelection?

    private fun storeResult(accountSelection: AccountSelection?) {
        // Null selections are ignored, leaving any earlier value in place.
        accountSelection?.let {
            scope.setValue(object : TypeToken<AccountSelection>() {}.toString(), it)
        }
    }

    init {
        // Each linked-accounts refresh is saved to the scope and made the active account, with its
        // currency list.
        dataRepository.observe<RefreshState>(ServiceLocator.linkedAccountsKey())
            .ofType(RefreshState.Refreshed::class.java)
            .map { it.refreshData }
            .subscribe {
                val transferData = it.transferData
                storeResult(transferData)
                postViewUpdate(TransferDetailState.AccountSelected(transferData.active))
                postViewUpdate(TransferState.CurrencyList(currenciesByPrefix(transferData.active.accountId)))
            }.bindToLifecycle()
        // Country updates feed the alpha-2 code in extra.
        dataRepository.observe<Country2>(ServiceLocator.DataKey.country())
            .subscribe {
                country = it
                postViewUpdate(TransferDetailState.CountrySelected(it))
            }.bindToLifecycle()
    }
}
