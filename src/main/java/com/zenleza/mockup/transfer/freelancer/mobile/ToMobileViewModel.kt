/*
 * Drives a screen that tops up a mobile phone, collecting amount, phone, operator and currency
 * from TransferState actions and answering with ViewState updates. Each input change goes through
 * resetPaymentFlow, which drops any fetched PaymentResponse and asks confirmationFlow to
 * recalculate once amount, a valid phone and an operator are all set. The confirmationFlow and
 * paymentListController callbacks share paymentList and loading with the action handlers. When a
 * response exists, submitPayment hands it to paymentListController, and its third callback leads
 * to startPayment, which routes to biometric SCA or to a confirmation screen through the scope.
 * Linked account data comes from the scope at creation and from a RefreshState subscription.
 */
package com.zenleza.mockup.transfer.freelancer.mobile

import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator as Injector
import com.zenleza.mockup.transfer.ScreenProvider
import com.zenleza.mockup.transfer.TransferDetails
import com.zenleza.mockup.transfer.calculateIfAmountChanged
import com.zenleza.mockup.transfer.provide
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.antifraud.DetailRow as PaymentRequest
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.shared.payments.model.response.getFirstPayment
import com.zenleza.mockup.currency.NavigationType
import com.zenleza.mockup.currency.CurrencyHelper
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import com.zenleza.mockup.navigation4.NavigationCommand
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.operation.format.formatProceedButton
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.openScope
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationScreenMapper
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.resources3.StringResources
import com.zenleza.mockup.linking.state.AccountSelection
import com.zenleza.mockup.linking.state.RefreshData
import com.zenleza.mockup.linking.state.RefreshState
import com.zenleza.mockup.payment.presenter.PaymentPresenter
import com.zenleza.mockup.format.PhoneValidator
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.functions.Function
import ru.terrakok.cicerone.Router

class ToMobileViewModel(
        userRepository: ProfileSource,
        private val router: Router,
        private val confirmationRouter: Router,
        private val dataRepository: ServiceLocator,
        private val scope: Scope,
        private val screenFactory: ScreenFactory,
        handler: PurchaseFlow,
        private val scaPaymentHandler: PaymentConfirmationController
) : UpdatesViewModel<TransferState, ViewState>() {

    /**
     * Kept as a field because paymentSource reads the profile and limit from it.
     */
    private val profileSourceField: ProfileSource = userRepository
    /**
     * Null means no linked account: onCreateShown then posts Dismissed and a Processing action
     * does nothing.
     */
    private var transferData: AccountSelection? = null
    private var amount: Double? = null
    /**
     * Stays UNKNOWN until onCreateShown reads it from the scope or falls back to RUB.
     */
    private var currency: CurrencyCode = CurrencyCode.UNKNOWN
    private var phoneSource: MobileOperator? = null
    private var phone: PhoneNumber? = null
    /**
     * Set by the first confirmationFlow callback and cleared by the others and by
     * resetPaymentFlow; submitPayment checks it so an Idle action does not restart a fetch already
     * under way.
     */
    private var loading: Boolean = false

    /**
     * Its getters read the current fields on every call, so each recalculation sees the latest
     * inputs: fee returns the selected currency, rate the entered amount and amount the fixed RUB
     * code.
     */
    private val paymentSource = object : TransferDetails {

        // Taken once when the view model is created
        override val reference: String? = profileSourceField.limit?.ePid

        override val target: PaymentProvider
            get() = PaymentProvider.EPAYMENTS_WALLET

        override val extra: Any? get() {
            // Business clients send "+" plus the digits, others the text as typed; for example "8
            // (900) 12" becomes "+890012" for a business client.
            val phoneNumber = if (profileSourceField.getProfile()?.isBusinessClient == true) phone?.formatted else phone?.raw
            return MobileInfo(phoneNumber, phoneSource?.value)
        }

        override val fee: CurrencyCode?
            get() = currency

        override val rate: Double?
            get() = this@ToMobileViewModel.amount

        override val amount: CurrencyCode?
            get() = CurrencyCode.RUB

        override val source: PaymentProvider
            get() = PaymentProvider.MOBILE_PHONE

    }

    /**
     * Of the four callbacks, the first marks loading and shows the proceed label, the second shows
     * Loading, the third clears loading and shows a message, and the fourth clears loading, stores
     * the response and shows its first payment.
     */
    private val confirmationFlow = Injector.get(ScreenProvider::class.java, null, null)
            .provide(paymentSource, {
                loading = true
                postViewUpdate(ViewState.Empty)
                postViewUpdate(ViewState.MessageShown(ResourceUtils.getString(StringResources.btn_transfer_proceed)))
            }, {
                postViewUpdate(ViewState.Loading)
            }, {
                loading = false
                postViewUpdate(ViewState.Loading)
                postMessage(it)
            }, {
                loading = false
                // Once this is set, the next Idle action submits this response instead of fetching
                // again.
                paymentList = it
                val element = it.getFirstPayment()
                element?.let {
                    postViewUpdate(ViewState.PaymentReceived(it))
                    postViewUpdate(ViewState.MessageShown(formatProceedButton(it)))
                }
            })

    /**
     * Null means there is nothing to submit; resetPaymentFlow clears it on every input change.
     */
    private var paymentList: PaymentResponse? = null
    /**
     * Its callbacks replace the response and redisplay the first payment, report a message,
     * continue to startPayment, or keep the response and show the first error message of its first
     * payment.
     */
    private val paymentListController: PaymentPresenter = PaymentPresenter({ paymentList ->
        this.paymentList = paymentList
        postViewUpdate(ViewState.Failed, DeferringStrategy)
        postProgress(false)

        val payment = paymentList.getFirstPayment()
        payment?.let {
            postViewUpdate(ViewState.PaymentReceived(it))
            postViewUpdate(ViewState.MessageShown(formatProceedButton(it)))
        }

    }, { message ->
        postProgress(false)
        postMessage(message)
    }, { paymentList ->
        postProgress(false)
        startPayment(paymentList)
    }, { paymentList ->
        this.paymentList = paymentList
        postProgress(false)
        paymentList.getFirstPayment()
                ?.errorMsgs
                ?.firstOrNull()
                ?.let { postMessage(it) }
    }, exceptionHandler = handler)

    init {
        // Only Refreshed states get through, and binding to the lifecycle ties the subscription to
        // this view model.
        val subscription = dataRepository.provider<RefreshState>(ServiceLocator.linkedAccountsKey())
                .ofType(RefreshState.Refreshed::class.java)
                .map(TransferDataMapper)
                .subscribe { transferData = it.transferData }
        bindToLifecycle(subscription)

        // Scope entries are keyed by the TypeToken's string form, the convention used for every
        // scope read and write here.
        transferData = scope.getValue(object : TypeToken<AccountSelection>() {}.toString()) as AccountSelection?
    }

    override fun onAction(action: TransferState) {
        when (action) {
            is TransferState.AmountEntered -> updateAmount(action.amount)
            is TransferState.PhoneEntered -> updatePhone(action.phone)
            is TransferState.Idle -> submitPayment()
            is TransferState.Confirming -> openRefillFromPurse()
            is TransferState.Processing -> transferData?.let {
                // The account list and offset are posted immediately rather than through the
                // deferred path.
                postViewUpdateImmediately(ViewState.AccountsAvailable(it.all, it.offset))
            }
            is TransferState.Cancelled -> router.navigateTo(screenFactory.getScreen(ScreenType.MOBILE_LINKING))
            is TransferState.CurrencySelected -> setCurrency(action.currency)
            is TransferState.OperatorSelected -> setPhoneSource(action.type)
            else -> throw IllegalArgumentException("Unsupported ViewAction: ${action::class.java.simpleName}")
        }
    }

    /**
     * Disposing the SCA handler and destroying the flow stops their callbacks from posting to a
     * cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        scaPaymentHandler.dispose()
        confirmationFlow.destroy()
    }

    override fun onCreateShown() {
        val account = transferData
        if (account != null) {
            // The operator is preselected from the linked account's additional data.
            phoneSource = MobileOperator.getEnum(account.active.additionalData?.mobileOperator?.value)
            postViewUpdate(ViewState.Completed)
            postViewUpdate(ViewState.AccountLinked(account.active))
        } else {
            postViewUpdate(ViewState.Dismissed)
        }

        val currencyList = CurrencyHelper.filterBalances(NavigationType.TRANSFER_TO_MOBILE, profileSourceField.limit)

        postViewUpdate(ViewState.BalancesLoaded(currencyList), DeferringStrategy)

        // Loaded only while still UNKNOWN, so a currency the user already chose survives the
        // screen being shown again.
        if (currency == CurrencyCode.UNKNOWN) {
            currency = scope.getValue(object : TypeToken<CurrencyCode>() {}.toString()) as CurrencyCode? ?: CurrencyCode.RUB
        }

        // Still needed because the scope may itself hold UNKNOWN.
        if (currency != CurrencyCode.UNKNOWN) {
            postViewUpdate(ViewState.CurrencySelected(currency), DeferringStrategy)
        }

        // Passing true makes the first calculation run even though the amount has not changed.
        resetPaymentFlow(true)
    }

    private fun updateAmount(amount: Double?) {
        // An unchanged amount returns early, so a fetched response is not discarded.
        if (this.amount == amount) return
        this.amount = amount
        if (amount == null) {
            postViewUpdate(ViewState.Visible(false))
            postViewUpdate(ViewState.Hidden(false))

        } else {
            // Visible is true while no operator is chosen and Hidden is true while the phone is
            // missing or invalid; with no amount both are forced to false.
            postViewUpdate(ViewState.Visible(phoneSource == null))
            postViewUpdate(ViewState.Hidden(isPhoneInvalid(phone)))
        }
        resetPaymentFlow(false)
    }

    private fun startPayment(paymentList: PaymentResponse) {
        // A missing action defaults to the transfer list tab; the section action also sends a Back
        // command with the scope's currency on the navigation channel.
        var navigationAction = scope.getValue(object : TypeToken<NavigationAction>() {}.toString()) as NavigationAction?
        if (navigationAction == null) {
            navigationAction = NavigationAction.TRANSFER_TO_MOBILE_PHONE_FROM_TRANSFER_LIST_TAB
        } else if (navigationAction == NavigationAction.TRANSFER_TO_MOBILE_PHONE_FROM_SECTION) {
            dataRepository.bind(ServiceLocator.Channel.NAVIGATION.id,
                    NavigationCommand.Back(scope.getValue(object : TypeToken<CurrencyCode>() {}.toString()) as CurrencyCode?))
        }

        // BIO_SCA responses go to scaPaymentHandler, whose listener forwards progress; the early
        // return means no confirmation screen is opened.
        if (paymentList.confirmationType == VerificationMethod.BIO_SCA) {
            scaPaymentHandler.resultListener = { showProgressOnResume -> postProgress(showProgressOnResume) }
            scaPaymentHandler.start(paymentList, scope, navigationAction) { exception ->
                postMessage(exception.message)
                postProgress(false)
            }
            return
        }

        // This reuses extra so the stored number has the same business or private format as the
        // request.
        val phoneNumber = (paymentSource.extra as? MobileInfo)?.phoneNumber
        val result = ConfirmationResult.PaymentListResult(paymentList, phoneNumber)
        // Stored in the scope so the confirmation screen, opened with this scope id, can read the
        // result.
        scope.setValue(object : TypeToken<ConfirmationResult>() {}.toString(), result)

        val confirmationType = paymentList.confirmationType
        Preconditions.checkNotNull(confirmationType)
        // The mapper chooses the screen from the result and its confirmation type.
        val screenType = ConfirmationScreenMapper(result, confirmationType!!).getScreenType()
        confirmationRouter.navigateTo(screenFactory.getScreen(screenType, scope.id.toBundle()))
    }

    private fun isPhoneInvalid(number: PhoneNumber?): Boolean {
        // A null number counts as invalid, which blocks recalculation until a phone is entered.
        return number == null || !number.isValid
    }

    private fun openRefillFromPurse() {
        // A new scope carries a DocumentRow request from the selected currency to RUB plus a
        // navigation action, and only its id is posted to the view.
        val scope = openScope {
            val payment = PaymentRequest.DocumentRow("RefillMobileFromPurse", "RefillMobileFromPurse",
                    "RefillMobileFromPurse", currency, CurrencyCode.RUB)
            setValue(object : TypeToken<PaymentRequest>() {}.toString(), payment)
            NavigationAction.CONSTRAINT_BS_DEFAULT
                    ?.let { action -> setValue(object : TypeToken<NavigationAction>() {}.toString(), action) }
        }
        postScopedUpdate(scope.id)
    }

    private fun setPhoneSource(phoneSource: MobileOperator) {
        this.phoneSource = phoneSource
        postViewUpdate(ViewState.OperatorSelected(phoneSource))
    }

    private fun updatePhone(phone: String) {
        // Identical text returns early, keeping the cached PhoneNumber and the current response.
        if (phone == this.phone?.raw) return
        this.phone = PhoneNumber(phone)
        // Hidden changes only when an amount exists, matching updateAmount, which forces it to
        // false without one.
        if (amount != null) {
            postViewUpdate(ViewState.Hidden(isPhoneInvalid(this.phone)))
        }
        resetPaymentFlow(false)
    }

    private fun submitPayment() {
        // With no response, a fetch starts unless one is loading; with a response, progress shows
        // and it is submitted.
        if (paymentList == null) {
            if (!loading) resetPaymentFlow(true)
        } else {
            postProgress(true)
            val payments = paymentList
            Preconditions.checkNotNull(payments)
            paymentListController.submitPayment(payments!!)
        }
    }

    private fun resetPaymentFlow(fetch: Boolean) {
        // Clearing before the input check invalidates the old response even when the inputs are
        // now incomplete.
        paymentList = null
        confirmationFlow.destroy()
        loading = false
        // Posting Loading here also replaces any payment shown before.
        if (this.amount == null || isPhoneInvalid(phone) || phoneSource == null) {
            postViewUpdate(ViewState.Loading)
            return
        }
        // fetch is true from onCreateShown, a currency change and an Idle action without a
        // response, and false for amount and phone edits.
        confirmationFlow.calculateIfAmountChanged(fetch)
    }

    private fun setCurrency(currency: CurrencyCode) {
        // Choosing the same currency again does nothing.
        if (this.currency != currency) {
            this.currency = currency
            resetPaymentFlow(true)
        }
    }

    /**
     * Each edit creates a new instance, and its formatted text and validity are computed once, on
     * first use.
     */
    private class PhoneNumber(val raw: String) {
        val formatted: String by lazy { "+" + TextValidator.keepDigits(raw) }
        val isValid: Boolean by lazy { PhoneValidator.isValid(formatted) }
    }

    /**
     * Turns each Refreshed event into its RefreshData so the subscription can read transferData.
     */
    private object TransferDataMapper : Function<RefreshState.Refreshed, RefreshData> {
        override fun apply(t: RefreshState.Refreshed): RefreshData {
            return t.refreshData
        }
    }

}
