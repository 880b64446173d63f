/*
 * Drives the transfer-to-a-friend screen: it fills currency, balance and amount fields from a
 * loaded template or from defaults, turns user actions into local state, and pushes each change to
 * the view through bindModel, postEvent and postMessage. Amount and currency changes go to a
 * Calculator from the ScreenProvider, which is given this object as its TransferDetails data. Its
 * quoted PaymentResponse is held in currentPayment. Choosing a contact attaches the recipient
 * identity and note to that quote and submits it through the PaymentPresenter. The presenter's
 * callbacks then hand the result to scaPaymentHandler when the confirmation type is BIO_SCA, or
 * else to a full-screen confirmation. The shared Scope carries values between screens under
 * TypeToken-string keys, and both helpers are released in onCleared.
 */
package com.zenleza.mockup.transfer.business.friend.friend

import com.zenleza.mockup.contracts.PurchaseFlow as ExceptionHandler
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
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.antifraud.DetailRow
import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.PaymentResponseHelper
import com.zenleza.mockup.currency.CurrencyHelper
import com.zenleza.mockup.currency.NavigationType
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.model.ContactRequest
import com.zenleza.mockup.model.ContactRequest.ContactType
import com.zenleza.mockup.model.transfer.UploadRequest
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.api.version.InvoiceTemplate
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.template.PaymentTemplate2 as PaymentTemplate
import com.zenleza.mockup.template.PaymentTemplate2.EditableTextField
import com.zenleza.mockup.template.PaymentTemplate2.FieldState
import com.zenleza.mockup.template.PaymentTemplate2.ReceiverAmountField
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationScreenMapper
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.transfer.common.template.PaymentTemplateViewModel
import com.zenleza.mockup.transfer.common.template.TemplateRepository
import com.zenleza.mockup.transfer.common.template.TemplateResult
import com.zenleza.mockup.transfer.common.template.TransferRequestState
import com.zenleza.mockup.transfer.common.template.TransferResultState
import com.zenleza.mockup.transfer.common.template.TransferState
import com.zenleza.mockup.drawable.StringResources
import com.zenleza.mockup.payment.presenter.PaymentPresenter
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

/**
 * Only userRepository, scope, scaPaymentHandler, fullScreenRouter and screenFactory are kept as
 * fields; the remaining arguments go to the base class, except exceptionHandler, which is used
 * only by the PaymentPresenter built in init.
 */
internal class TransferFriendViewModel(
    private val userRepository: ProfileSource,
    private val scope: Scope,
    private val scaPaymentHandler: PaymentConfirmationController,
    private val fullScreenRouter: Router,
    private val screenFactory: ScreenFactory,
    templatesInteractor: TemplateRepository,
    childRouter: Router,
    dataRepository: ServiceLocator,
    exceptionHandler: ExceptionHandler
) : PaymentTemplateViewModel(scope, templatesInteractor, dataRepository, childRouter), TransferDetails {

    // Template

    override fun onTemplateLoaded(template: PaymentTemplate) {
        // Loading is cleared first; every field is filled only from paymentInfo.fields, so a
        // template without them leaves the form as it was.
        setLoading(false)
        template.paymentInfo?.fields?.let {
            // Source balances are narrowed before recipient currencies; both steps may assign
            // selectedCurrency, and a read-only source field's value wins because updateAccounts
            // assigns it last.
            updateAccounts(it.currency, accounts)

            updateRecipients(
                recipientCurrency = it.receiverCurrency,
                accounts = accounts)

            showPendingAmount(it.receiverAmount)

            bindModel(TransferResultState.DetailReceived(it.receiver))

            // A missing receiver value is passed as an empty string, so recipientType is still
            // reassigned by detectRecipientType.
            detectRecipientType(it.receiver?.value ?: "")
        }
    }

    override fun onTemplateMissing() {
        setLoading(false)
        // updateAccountList may set selectedCurrency through updateCurrencyAccounts; the
        // assignment two lines below runs afterwards, so defaultCurrency is what the fee property
        // reports.
        updateAccountList(accounts)
        bindModel(TransferResultState.ResultReceived(savedTemplate))
        bindModel(TransferState.TargetCurrency(defaultCurrency))
        selectedCurrency = defaultCurrency

        // Without a saved template the title is taken as empty before classification.
        detectRecipientType(savedTemplate?.title ?: "")
    }

    // Transfer details

    override fun onFeeUnavailable() {
        // Resets the fee area to its no-quote state: title, subtitle, label and note are cleared,
        // the button shows the proceed text and loading stops; the calculator's onExit and
        // onFailure callbacks reuse this.
        bindModel(TransferState.Title(null))
        showButtonLabel(ResourceUtils.getString(StringResources.btn_transfer_proceed))
        setLoading(false)

        bindModel(TransferState.Subtitle(null))
        bindModel(TransferState.Label(null))
        bindModel(TransferState.Empty)
        bindModel(TransferState.Note(null))
    }

    /**
     * These properties are read from the object handed to the Calculator as data: amount reports
     * primaryCurrency, fee reports selectedCurrency, rate reports enteredAmount and reference the
     * profile's ePid.
     */
    override val amount: CurrencyCode?
        get() = primaryCurrency

    override val fee: CurrencyCode?
        get() = selectedCurrency

    override val rate: Double?
        get() = enteredAmount

    override val reference: String?
        get() = userRepository.limit?.ePid

    // Var

    private val accounts: List<Balance> = userRepository.limit?.balances.let {
        // Construction needs a balances list: if it is null the !! below throws; null entries are
        // dropped.
        Preconditions.checkNotNull(it)
        it!!.filterNotNull()
    }
    /**
     * Scope values here are keyed by the string form of a TypeToken for their type; USD is used
     * when this one is absent.
     */
    private val defaultCurrency: CurrencyCode =
        scope.getValue(object : TypeToken<CurrencyCode>() {}.toString()) as CurrencyCode? ?: CurrencyCode.USD

    /**
     * Assigned in init; setAmount and the currency setters ask it to recalculate, and its onSubmit
     * callback fills currentPayment.
     */
    private val switchController: Calculator
    /**
     * Read once at construction; processPayment writes it back into the scope before confirmation.
     */
    private val savedTemplate: UploadRequest? =
        scope.getValue(object : TypeToken<UploadRequest>() {}.toString()) as UploadRequest?

    private var currentPayment: PaymentResponse? = null
    /**
     * Set by Reference actions and copied into the payment's details only when submitPayment runs.
     */
    private var note: String = ""

    /**
     * Starts as the currency of the first balance, or null when there are none.
     */
    private var primaryCurrency: CurrencyCode? = userRepository.limit?.balances?.firstOrNull()?.currency
    private var selectedCurrency: CurrencyCode? = null
    private var enteredAmount: Double? = null

    /**
     * Holds the contact string from ContactSelected; it names the ContactRequest in extra and the
     * confirmation result.
     */
    private var templateName: String = ""
    private var recipientType: ContactType = ContactType.EPID

    /**
     * Assigned in init; submitPayment sends quotes through it and its callbacks drive the steps
     * after submission.
     */
    private val paymentManager: PaymentPresenter

    // API

    override val source: PaymentProvider?
        get() = PaymentProvider.EPAYMENTS_WALLET

    /**
     * Source and target both report the same wallet provider.
     */
    override val target: PaymentProvider?
        get() = PaymentProvider.EPAYMENTS_WALLET

    /**
     * Transfer-specific actions update local state or start work here; any other TemplateResult
     * goes to the base class.
     */
    override fun handleAction(action: TemplateResult) {
        when (action) {
            is TransferRequestState.CurrencySwapSelected -> {
                // The swap is described in a new scope rather than applied to this transfer.
                createInternalPayment(action.currencyFrom, action.currencyTo)
            }
            is TransferRequestState.BalanceSelected -> {
                setSelectedCurrency(action.balance)
            }
            is TransferRequestState.CurrencySelected -> {
                setPrimaryCurrency(action.currency)
            }
            is TransferRequestState.AmountEntered -> {
                setAmount(action.amount)
            }
            is TransferRequestState.Reference -> {
                note = action.reference
            }
            is TransferRequestState.ContactSelected -> {
                // The selected contact string becomes the recipient and triggers submission of the
                // current quote.
                submitPayment(action.contact)
            }
            is TransferRequestState.ContactTypeSelected -> {
                recipientType = action.contactType
            }
            is TransferRequestState.CountChanged -> {
                bindModel(TransferResultState.CodeReceived(action.count))
            }
            else -> {
                super.handleAction(action)
            }
        }
    }

    /**
     * Built anew on every read from templateName and recipientType, so submitPayment sets
     * templateName before reading it.
     */
    override val extra: Any?
        get() = ContactRequest(templateName, recipientType)

    init {

        // onListLoaded replaces the quote with the returned response, warns that exchange rates
        // changed and shows the new fee; onCompleted stores the result and continues in
        // processPayment; onConfirmNeeded shows the first error message of the first payment, or a
        // generic error when there is none.
        paymentManager = PaymentPresenter(
                onListLoaded = { it ->
                    currentPayment = it

                    showProgress(false)
                    postMessage(ResourceUtils.getString(StringResources.warning_snackbar_currency_exchange_rates_changed))

                    showFeeDetails(it.payments?.firstOrNull())
                },
                onErrorMessage = { it ->
                    showProgress(false)
                    postMessage(it)
                },
                onCompleted = {
                    currentPayment = it
                    processPayment(it)
                },
                onConfirmNeeded = {
                    currentPayment = it
                    showProgress(false)

                    val message = PaymentResponseHelper.getFirstPayment(it)?.errorMsgs?.firstOrNull()
                            ?: ResourceUtils.getString(StringResources.error_common_unknown)
                    postMessage(message)
                },
                exceptionHandler = exceptionHandler)

        // onEnter shows the proceed label and a fee-loading subtitle, onExit and onFailure fall
        // back to onFeeUnavailable (onFailure also posts its message), and onSubmit stores the
        // quote that submitPayment later sends.
        switchController = DependencyLocator.resolve(ScreenProvider::class.java, null, null).provide(
            data = this,
            onEnter = {
                showButtonLabel(ResourceUtils.getString(StringResources.btn_transfer_proceed))
                setLoading(false)

                bindModel(TransferState.Title(null))
                bindModel(TransferState.Subtitle(ResourceUtils.getString(StringResources.content_common_fee_loading)))
                bindModel(TransferState.Note(null))
                bindModel(TransferState.Label(null))
            },
            onExit = { onFeeUnavailable() },
            onFailure = {
                onFeeUnavailable()
                postMessage(it)
            },
            onSubmit = { it ->
                currentPayment = it
                showFeeDetails(it.payments?.firstOrNull())
            }
        )
    }


    // State related users actions handling

    private fun createInternalPayment(
            currencyFrom: CurrencyCode?,
            currencyTo: CurrencyCode?
    ) {

        // The new scope holds a DocumentRow built from the two currencies and the NavigationAction
        // CONSTRAINT_BS_DEFAULT; only its id is posted in the ScopeChange event.
        val internalSwapDetails = createScope {
            setValue(
                object : TypeToken<DetailRow>() {}.toString(),
                DetailRow.DocumentRow(INTERNAL_PAYMENT_ID, INTERNAL_PAYMENT_TITLE, INTERNAL_PAYMENT_ID, currencyFrom, currencyTo))
            setValue(object : TypeToken<NavigationAction>() {}.toString(), NavigationAction.CONSTRAINT_BS_DEFAULT)
        }

        postEvent(TransferState.ScopeChange(internalSwapDetails.id))
    }

    private fun setAmount(newAmount: Double?) {

        // Equal values are ignored, so entering 10.0 twice triggers a single calculate call.
        if (enteredAmount != newAmount) {
            enteredAmount = newAmount
            bindModel(TransferResultState.AmountReceived(newAmount))
            switchController.calculate(false)
        }
    }

    private fun setPrimaryCurrency(newCurrency: CurrencyCode?) {

        if (primaryCurrency != newCurrency) {
            primaryCurrency = newCurrency
            // Recalculation is requested before the view gets the new currency; a null currency is
            // stored and recalculated but never bound.
            switchController.calculateIfAmountChanged(true)
            primaryCurrency?.let { bindModel(TransferState.SourceCurrency(it)) }
        }
    }

    private fun setSelectedCurrency(newBalance: Balance) {

        // Compared by currency only, so picking another balance in the already selected currency
        // does nothing.
        if (selectedCurrency != newBalance.currency) {

            selectedCurrency = newBalance.currency
            switchController.calculateIfAmountChanged(true)
            bindModel(TransferState.TargetCurrency(newBalance.currency))
        }
    }

    private fun openConfirmation(response: PaymentResponse?) {
        showProgress(false)

        // Both null checks precede navigation; the !! operators throw when the response or its
        // confirmation type is null.
        Preconditions.checkNotNull(response)
        val details = ConfirmationResult.PaymentListResult(response!!, templateName)
        // Stored before navigating, and the scope id goes into the screen's bundle.
        scope.setValue(object : TypeToken<ConfirmationResult>() {}.toString(), details)

        val confirmationType = response?.confirmationType
        Preconditions.checkNotNull(confirmationType)
        // ConfirmationScreenMapper chooses the screen type from the result and its confirmation
        // type.
        fullScreenRouter.navigateTo(
                screenFactory.createScreen(ConfirmationScreenMapper(details, confirmationType!!).getScreenType(), scope.id.toBundle()))
    }


    // Data handling

    private fun processPayment(result: PaymentResponse?) {

        // The two flags are always opposites: no template gives payment_result_save_template true
        // and payment_to_friend_from_template false, a template the reverse.
        scope.setValue("payment_result_save_template", getTemplate() == null)
        scope.setValue("payment_to_friend_from_template", getTemplate() != null)
        savedTemplate?.let { scope.setValue(object : TypeToken<UploadRequest>() {}.toString(), it) }

        // The recipient identity is round-tripped through JSON into a ContactRequest to read
        // newContact; a missing recipient, null JSON or null contact leaves toSelf null, which
        // counts as false below.
        val toSelf = PaymentResponseHelper.getFirstPayment(result)?.to?.let {
            val json = GsonUtils.toJson(it.identity)
            val contact: ContactRequest? =
                if (json == null) null else GsonUtils.fromJson(json, ContactRequest::class.java)
            contact?.newContact
        }

        // When that flag is true, any InvoiceTemplate is removed from the scope and the save flag
        // set above is overridden to false.
        if (toSelf == true) {
            scope.removeValue(object : TypeToken<InvoiceTemplate>() {}.toString())
            scope.setValue("payment_result_save_template", false)
        }
        // BIO_SCA results go to scaPaymentHandler, which reports progress through resultListener
        // and errors through the trailing lambda; every other type opens the confirmation screen.
        if (result?.confirmationType == VerificationMethod.BIO_SCA) {

            scaPaymentHandler.resultListener = { progress -> showProgress(progress) }

            // The navigation action is whatever the scope holds under the NavigationAction key,
            // and may be null.
            scaPaymentHandler.start(result, scope, scope.getValue(object : TypeToken<NavigationAction>() {}.toString()) as NavigationAction?) {
                showProgress(false)
                postMessage(it.message)
            }
        } else {

            openConfirmation(result)
        }
    }

    private fun submitPayment(template: String) {
        templateName = template

        // With no quote yet, nothing is sent and no progress appears; the contact is only
        // remembered in templateName.
        currentPayment?.let { payment ->

            PaymentResponseHelper.getFirstPayment(payment)?.to?.apply {
                // extra now carries the contact just stored plus the current recipientType.
                identity = extra
            }

            payment.details = note

            showProgress(true)
            paymentManager.submitPayment(payment)
        }
    }

    private fun detectRecipientType(recipientEmail: String) {
        // Email is tested before phone, so a string both validators accept counts as EMAIL;
        // anything neither accepts is EPID.
        recipientType = when {
            PhoneValidator.isEmail(recipientEmail) -> ContactType.EMAIL
            PhoneValidator.isPhone(recipientEmail) -> ContactType.PHONE
            else -> ContactType.EPID
        }
    }


    // Build view

    private fun updateCurrencyAccounts(
            list: List<Balance>,
            updateLevel2: Boolean = true
    ) {

        // Both values come from the template's currency field; with no template the currency is
        // USD and the list is left unfiltered.
        val currency = getTemplate()?.paymentInfo?.fields?.currency?.value ?: CurrencyCode.USD
        val isReadOnly = getTemplate()?.paymentInfo?.fields?.currency?.isReadOnly ?: false

        // Example: a read-only EUR field with USD and EUR balances binds only the EUR balance and
        // leaves selectedCurrency alone; an editable field binds every balance and, when
        // updateLevel2 is true, makes the template currency the selected one.
        if (isReadOnly) {
            val filter = ArrayList<Balance>()
            for (balance in list) {
                if (balance.currency == currency) {
                    filter.add(balance)
                }
            }
            bindModel(TransferState.BalanceList(filter))
        } else {
            bindModel(TransferState.BalanceList(list))
            if (updateLevel2) {
                selectedCurrency = currency
                bindModel(TransferState.TargetCurrency(currency))
            }
        }
    }

    private fun updateRecipients(
            recipientCurrency: EditableTextField?,
            accounts: List<Balance>,
            updateLevel2: Boolean = true
    ) {
        val currencies = CurrencyHelper.currencyList(NavigationType.TRANSFER_TO_FRIEND, accounts)

        if (recipientCurrency?.isReadOnly == true) {
            val filter = ArrayList<CurrencyCode>()
            for (currency in currencies) {
                // Compares the currency's string form with the field value ignoring case; a
                // read-only field with a null value matches nothing and binds an empty list.
                if (currency.toString().equals(recipientCurrency.value, true)) {
                    filter.add(currency)
                }
            }
            bindModel(TransferState.CurrencyList(filter))
        } else {
            bindModel(TransferState.CurrencyList(currencies))
            // The choice is bound only when the field has a value, converted by
            // CurrencyCode.findByValue.
            if (updateLevel2) {
                recipientCurrency?.value?.let {
                    bindModel(TransferState.CurrencyChoice(CurrencyCode.findByValue(it)))
                }
            }
        }
    }

    private fun updateAccounts(
            fromCurrency: FieldState?,
            accounts: List<Balance>
    ) {
        // A read-only source currency keeps only balances in that currency before
        // updateCurrencyAccounts filters again by the template currency; otherwise
        // CurrencyHelper's filtered list for this navigation type is used.
        if (fromCurrency?.isReadOnly == true) {
            val filter = ArrayList<Balance>()
            for (balance in accounts) {
                if (balance.currency == fromCurrency.value) {
                    filter.add(balance)
                }
            }
            updateCurrencyAccounts(filter)
            // The fixed source currency is the one paid from (the fee is quoted only with one).
            selectedCurrency = fromCurrency.value
        } else {
            updateCurrencyAccounts(CurrencyHelper.filterBalanceList(NavigationType.TRANSFER_TO_FRIEND,
                accounts))
            // A non-null source value overrides whatever updateCurrencyAccounts selected.
            fromCurrency?.value?.let {
                selectedCurrency = it
                bindModel(TransferState.TargetCurrency(it))
            }
        }
    }

    private fun showPendingAmount(pendingAmount: ReceiverAmountField?) {

        // Text such as "12.5" in an editable field becomes 12.5 and is shown; "0", unparseable
        // text, a null field or an isReadOnly of true or null change nothing. The amount is only
        // bound to the view, not stored in enteredAmount.
        val value: Double? = pendingAmount?.value?.toDoubleOrNull()
        if (value != null && value != 0.0 && (false == pendingAmount?.isReadOnly)) {
            bindModel(TransferResultState.AmountReceived(value))
        }
    }

    private fun updateAccountList(accounts: List<Balance>) {

        // Used when no template is loaded: balances and recipient currencies are the full lists
        // CurrencyHelper allows for transfers to a friend.
        updateCurrencyAccounts(CurrencyHelper.filterBalanceList(NavigationType.TRANSFER_TO_FRIEND,
            accounts))

        bindModel(TransferState.CurrencyList(CurrencyHelper.currencyList(NavigationType.TRANSFER_TO_FRIEND, accounts)))
    }

    override fun onCleared() {
        // The base class clears first, then the pending presenter work is cancelled and the SCA
        // handler disposed.
        super.onCleared()
        paymentManager.cancel()
        scaPaymentHandler.dispose()
    }

    companion object {
        // Identifiers of the internal swap payment shown in the details scope
        private const val INTERNAL_PAYMENT_ID = "InternalPayment"
        private const val INTERNAL_PAYMENT_TITLE = "Internal Payment"
    }
}
