/*
 * Backs the transfer-to-VK screen: it turns TransferAction inputs into recalculations by a
 * Calculator and into payment submissions by a PaymentPresenter, and turns their callbacks into
 * VkTransferState updates. The chosen currency, entered amount and comment are kept in fields and
 * exposed through the TransferDetails properties; this view model is passed to provide when the
 * Calculator is built. Each loaded or refreshed PaymentResponse is stored in quote, and submission
 * proceeds only once one exists. A successful submission writes a ConfirmationResult into the
 * shared scope and routes to a confirmation screen, with scope values keyed by the string forms of
 * the nested TypeToken classes.
 */
package com.zenleza.mockup.transfer.freelancer.vk

import com.zenleza.mockup.antifraud.DetailRow
import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.firstValue
import com.zenleza.mockup.shared.payments.model.response.getFirstPayment
import com.zenleza.mockup.antifraud.getSize
import com.zenleza.mockup.contracts.PurchaseFlow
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
import com.zenleza.mockup.core.utils.assertNotNull
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.NavigationCommand
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.operation.format.formatCommissionForOperation
import com.zenleza.mockup.operation.format.formatExchangeRateForOperation
import com.zenleza.mockup.operation.format.formatProceedButtonForOperation
import com.zenleza.mockup.operation.format.formatTotalAmountForOperation
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationScreenMapper
import com.zenleza.mockup.transfer.freelancer.vk.TransferAction.SetCommentAction
import com.zenleza.mockup.transfer.freelancer.vk.TransferAction.SetCurrencyAction
import com.zenleza.mockup.transfer.freelancer.vk.TransferAction.SetCurrencyFromAction
import com.zenleza.mockup.transfer.freelancer.vk.TransferAction.SetFeeAction
import com.zenleza.mockup.transfer.freelancer.vk.TransferAction.SubmitAction
import com.zenleza.mockup.ui.R
import com.zenleza.mockup.payment.presenter.PaymentPresenter
import com.google.gson.reflect.TypeToken

/**
 * Both store and submitProcessor are assigned in the init block, which runs after every property
 * initializer above it, so quote and comment already hold null and an empty string when the
 * callbacks are built.
 */
internal class ToVkViewModel(private val userRepository: ProfileSource, private val router: ru.terrakok.cicerone.Router, private val screenFactory: ScreenFactory, private val scope: com.zenleza.mockup.scope.Scope, private val dataRepository: ServiceLocator, exceptionHandler: PurchaseFlow) : UpdatesViewModel<TransferAction, VkTransferState>(), TransferDetails {
    /**
     * Read back through fee; it must be set by a SetCurrencyAction before submitTransfer, whose !!
     * on it would otherwise throw.
     */
    private var selectedCurrency: CurrencyCode? = null
    /**
     * Read back through rate and re-shown by submitTransfer; null means no amount has been
     * entered.
     */
    private var inputAmount: Double? = null
    override val fee: CurrencyCode?
        get() = selectedCurrency
    /**
     * Fixed to RUB, which is also the currency shown first by onCreateShown and the one put into
     * the DocumentRow built for SetCurrencyFromAction.
     */
    override val amount: CurrencyCode? = CurrencyCode.RUB
    override val rate: Double?
        get() = inputAmount
    override val source: PaymentProvider?
        get() = PaymentProvider.VKONTAKTE
    override val target: PaymentProvider?
        get() = PaymentProvider.EPAYMENTS_WALLET
    /**
     * Null whenever the user repository has no limit loaded.
     */
    override val reference: String?
        get() = userRepository.limit?.ePid
    private val store: Calculator
    /**
     * Last PaymentResponse from either the calculator or the presenter; it stays null until the
     * first quote arrives, and until then SubmitAction does nothing.
     */
    private var quote: PaymentResponse? = null
    /**
     * Updated by SetCommentAction without a recalculation; it is copied into the payment and the
     * ConfirmationResult only at submit time.
     */
    private var comment = ""
    override val extra: Any?
        get() = comment

    private val submitProcessor: PaymentPresenter

    /**
     * Balances are shown before the subscription starts, so the screen has them even if no update
     * ever arrives; the flag falls back to USD when the scope holds no currency under
     * CurrencyTypeToken's key.
     */
    override fun onCreateShown() {
        showState(VkTransferState.CurrencyState(CurrencyCode.RUB))
        loadAccountList()
        showState(VkTransferState.CurrencyFlagState(scope.getValue<CurrencyCode>(CurrencyTypeToken().toString())
                ?: CurrencyCode.USD, true))
        observeUserUpdates()
    }

    override fun dispatch(action: TransferAction) {
        // Each action maps to one handler; a comment change is only stored and leaves the current
        // quote as it is.
        when (action) {
            is SubmitAction -> submitTransfer()
            is SetCurrencyAction -> handleCurrencyAction(action)
            is SetFeeAction -> handleFeeAction(action)
            is SetCurrencyFromAction -> handleCurrencyFromAction(action)
            is SetCommentAction -> comment = action.text
        }
    }

    private fun submitTransfer() {
        // Without a quote there is nothing to submit, so the action is silently dropped.
        quote?.let {
            val comment = comment
            showState(VkTransferState.TextAmountState(comment))
            val currency = fee
            assertNotNull(currency)
            showState(VkTransferState.CurrencyFlagState(currency!!))
            showState(VkTransferState.AmountState(inputAmount))
            // Mutates the stored quote in place so the submitted payment carries the comment as
            // the recipient identity.
            it.getFirstPayment()?.to?.identity = comment
            // Each of the four PaymentPresenter callbacks set up in init closes this dialog.
            showProgressDialog(true)
            submitProcessor.submitPayment(it)
        }
    }

    private fun handleCurrencyAction(action: TransferAction.SetCurrencyAction) {
        selectedCurrency = action.currency
        // Currency changes call calculateIfAmountChanged with true, while amount changes in
        // handleFeeAction call calculate with false.
        store.calculateIfAmountChanged(true)
    }

    private fun loadAccountList() {
        // Precondition: the profile must have a limit with balances; null entries in the list are
        // dropped before display.
        val balances = userRepository.limit?.balances
        assertNotNull(balances)
        showState(VkTransferState.Balances(balances!!.filterNotNull()))
    }

    private fun observeUserUpdates() {
        // Each profile emission rebuilds the balance list, and the subscription is tied to the
        // view model's lifecycle.
        userRepository.observe(true).subscribe { loadAccountList() }.bindToLifecycle()
    }

    private fun handleFeeAction(action: SetFeeAction) {
        inputAmount = action.fee
        store.calculate(false)
    }

    private fun handleCurrencyFromAction(action: SetCurrencyFromAction) {
        // Builds a new scope holding the document row, plus the constraint when it is non-null,
        // and posts only that scope's id so the receiver reads the values back from it.
        postScopedUpdate(createScope {
            setValue(
                    PaymentMethodTypeToken().toString(),
                    DetailRow.DocumentRow("OutgoingPaymentToVkontakte", "Outgoing payment to Vkontakte", "OutgoingPaymentToVkontakte", action.currencyFrom, amount)
            )
            NavigationAction.CONSTRAINT_BS_DEFAULT?.let {
                setValue(
                        ConstraintTypeToken().toString(),
                        it
                )
            }
        }.id)
    }

    /**
     * Stores the quote first, so a later SubmitAction uses it even when the quote carries errors.
     */
    private fun handleQuoteLoaded(quote: PaymentResponse) {
        this.quote = quote
        val payment = quote.getFirstPayment()
        if (payment != null) {
            // On success every fee, button, total and rate label is filled and any error message
            // is cleared.
            if (payment.isSuccessful) {
                showState(VkTransferState.HintState(formatCommissionForOperation(quote)))
                showState(VkTransferState.EnabledState(true))
                showState(VkTransferState.TextState(formatProceedButtonForOperation(quote)))
                showState(VkTransferState.SubtitleState(formatTotalAmountForOperation(quote)))
                showState(VkTransferState.DescriptionState(formatExchangeRateForOperation(quote)))
                showState(VkTransferState.MessageState(null))
            } else {
                // On failure getSize decides the outcome: null shows Empty alone; 2, for example,
                // shows the first error inline with the button still enabled; 0 shows Empty plus a
                // snackbar with the first value or the common unknown error.
                val errorCount = quote.getFirstPayment().getSize()
                if (errorCount == null) {
                    showState(VkTransferState.Empty)
                } else {
                    if (errorCount > 0) {
                        showState(VkTransferState.HintState(null))
                        showState(VkTransferState.MessageState(quote.getFirstPayment().firstValue()))
                        showState(VkTransferState.DescriptionState(null))
                        showState(VkTransferState.SubtitleState(null))
                        showState(VkTransferState.EnabledState(true))
                    } else {
                        showState(VkTransferState.Empty)
                        showMessage(quote.getFirstPayment().firstValue() ?: getString(R.string.error_common_unknown))
                    }
                }
            }
        } else {
            // A response without payments is treated as an unknown error.
            showState(VkTransferState.Empty)
            showMessage(getString(R.string.error_common_unknown))
        }
    }

    init {
        // The four lambdas handle, in argument order: loading (fee hint, disabled button, default
        // button text, cleared subtitle and description), an empty result, an error message and a
        // loaded quote.
        store = DependencyLocator.get(ScreenProvider::class.java, null, null).provide(this, {
            showState(VkTransferState.HintState(getString(R.string.content_common_fee_loading)))
            showState(VkTransferState.EnabledState(false))
            showState(VkTransferState.TextState(getString(R.string.btn_transfer_proceed)))
            showState(VkTransferState.SubtitleState(null))
            showState(VkTransferState.DescriptionState(null))
        }, {
            showState(VkTransferState.Empty)
        }, {
            showState(VkTransferState.Empty)
            showMessage(it)
        }, ::handleQuoteLoaded)
        // PaymentPresenter callbacks, in argument order: changed rates (new quote with refreshed
        // labels and a warning), an error message, success and a failed payment; each one hides
        // the progress dialog opened by submitTransfer.
        submitProcessor = PaymentPresenter({
            quote = it
            showProgressDialog(false)
            showMessage(getString(R.string.warning_snackbar_currency_exchange_rates_changed))
            showState(VkTransferState.HintState(formatCommissionForOperation(quote)))
            showState(VkTransferState.TextState(formatProceedButtonForOperation(quote)))
            showState(VkTransferState.SubtitleState(formatTotalAmountForOperation(quote)))
            showState(VkTransferState.DescriptionState(formatExchangeRateForOperation(quote)))
        }, {
            showProgressDialog(false)
            showMessage(it)
        }, {
            quote = it
            showProgressDialog(false)
            // The result keeps the comment as it stands when success is reported.
            val result = ConfirmationResult.PaymentListResult(it, comment)
            scope.setValue(ResultTypeToken().toString(), result)
            // Opened from the section: hand the source currency back to the caller
            if ((scope.getValue<NavigationAction>(
                            SourceTypeToken().toString())
                            ?: NavigationAction.TRANSFER_TO_VK_FROM_TRANSFER_LIST_TAB) == NavigationAction.TRANSFER_TO_VK_FROM_SECTION) {
                // A missing source defaults to the transfer-list tab, so only an explicit section
                // source binds the Back command.
                dataRepository.bind(ServiceLocator.KeyConstants.secondKey, NavigationCommand.Back(scope.getValue<CurrencyCode>(
                    CurrencyFromTypeToken().toString())))
            }
            val confirmationType = it.confirmationType
            assertNotNull(confirmationType)
            // The screen type comes from the result and its confirmation type, which must be
            // non-null; the scope id lets that screen read the result stored above.
            router.navigateTo(screenFactory.getScreen(ConfirmationScreenMapper(result, confirmationType!!).getScreenType(), scope.id.value))
        }, {
            quote = it
            showProgressDialog(false)
            // Shows the first error message of the first payment, falling back to the
            // unknown-error string.
            showMessage(it.getFirstPayment()?.errorMsgs?.firstOrNull() ?: getString(R.string.error_common_unknown))
        },
                exceptionHandler = exceptionHandler)
    }

    // String forms of these type tokens are the keys of values kept in the scope
    class CurrencyTypeToken : TypeToken<CurrencyCode>()

    class PaymentMethodTypeToken : TypeToken<DetailRow>()

    class ResultTypeToken : TypeToken<ConfirmationResult>()

    class SourceTypeToken : TypeToken<NavigationAction>()

    /**
     * Shares its type argument with SourceTypeToken, so both yield the same key string.
     */
    class ConstraintTypeToken : TypeToken<NavigationAction>()

    /**
     * Shares its type argument with CurrencyTypeToken, so both yield the same key string.
     */
    class CurrencyFromTypeToken : TypeToken<CurrencyCode>()

}
