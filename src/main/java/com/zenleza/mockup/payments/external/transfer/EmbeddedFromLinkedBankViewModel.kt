/*
 * Backs a screen that tops up the user's balance from a linked external card and shows the fee as
 * the amount or currency changes. onCreateShown reads the Balance and ExternalCard from the shared
 * scope before anything else, because the chosen currency and the card used by the later steps
 * come from there. Amount and currency actions go through validateOperation, whose result either
 * fills the fee, button text and enabled flag or shows an error. Proceed validates again, sends an
 * exchange request and then opens the antifraud screen, a failure result screen or a 3-D Secure
 * web page. The order id that page publishes later opens the status screen through the view
 * model's scope.
 */
package com.zenleza.mockup.payments.external.transfer

import com.zenleza.mockup.antifraud.DetailRow
import com.zenleza.mockup.cardlimits.LimitsCache
import com.zenleza.mockup.cardlimits.OperationResult
import com.zenleza.mockup.limits.calc.HalfUpCalculator
import com.zenleza.mockup.limits.calc.Limits
import com.zenleza.mockup.rate.calc.model.FixedRateResult
import com.zenleza.mockup.rate.error.message.ErrorMessageProvider
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.core.domain.model.common.OperationParams
import com.zenleza.mockup.core.domain.model.common.OperationRef
import com.zenleza.mockup.core.domain.model.common.PaymentSystem
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.model.PaymentCredentials
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.payment.dto.exchange.ExchangePayload
import com.zenleza.mockup.payment.dto.exchange.ExchangeRequest
import com.zenleza.mockup.resources5.StringResources
import com.zenleza.mockup.cardselection.source.CardSourceProvider
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.getValue
import com.zenleza.mockup.scope.setValue
import com.zenleza.mockup.g1.webview.PageConfig
import ru.terrakok.cicerone.Router

class EmbeddedFromLinkedBankViewModel(
    private val dataRepository: ServiceLocator,
    private val scope: Scope,
    private val fromCardCore: HalfUpCalculator,
    private val fromCardErrorPresenter: ErrorMessageProvider,
    private val fromCardLimitsDealer: LimitsCache,
    private val userRepository: ProfileSource,
    private val rechargeCardInteractor: CardSourceProvider,
    private val tabRouter: Router,
    private val fullScreenRouter: Router,
    private val screenFactory: ScreenFactory
) : UpdatesViewModel<ViewAction, ViewState>() {

    /**
     * Set in onCreateShown before the Balance check, so it can hold a card even when the screen
     * exits; its id becomes the sender and its displayName the antifraud screen argument.
     */
    private var linkedBank: ExternalCard? = null
    /**
     * Stays UNKNOWN until onCreateShown finds a Balance, and every validation, formatted amount
     * and error message uses it.
     */
    private var chosenCurrency: CurrencyCode = CurrencyCode.UNKNOWN
    /**
     * Last amount entered, kept so a currency change can redo the fee without new input; 0.0 until
     * the first Amount action.
     */
    private var amountToTransfer: Double = 0.0

    init {
        // Every order id the 3-D Secure page publishes opens the operation status screen.
        dataRepository.provider<String>(ServiceLocator.orderIdKey())
            .subscribe { openCheckStatus(it) }
            .bindToLifecycle()
    }

    /**
     * Rewrites the navigation action in the scope from a transfer variant to the matching recharge
     * variant before the 3-D Secure page opens; a null or any other action is left as it is.
     */
    private fun checkPendingTransfer() {
        scope.getValue<NavigationAction>()?.apply {
            when (this) {
                NavigationAction.TRANSFER_TO_EXTERNAL_CARD_FROM_TRANSFER_LIST_TAB,
                NavigationAction.TRANSFER_TO_EXTERNAL_CARD_FROM_HOME ->
                    scope.setValue(NavigationAction.RECHARGE_BY_EXT_CARD_FROM_RECHARGE_LIST_TAB)
                NavigationAction.TRANSFER_TO_EXTERNAL_CARD_FROM_SECTION ->
                    scope.setValue(NavigationAction.RECHARGE_BY_EXT_CARD_FROM_SECTION)
                else -> {
                }
            }
        }
    }

    /**
     * A null amount is ignored, so the previous amountToTransfer and the fee already shown stay in
     * place.
     */
    private fun updateCommission(amount: Double?) {
        if (amount != null) {
            amountToTransfer = amount
            val validationResult = validateOperation(amountToTransfer)
            showCommissionResult(validationResult)
        }
    }

    /**
     * With a null or empty id nothing new is stored, yet the status screen still opens and reads
     * whatever OperationParams the scope already held.
     */
    private fun openCheckStatus(operationId: String?) {
        if (!operationId.isNullOrEmpty()) {
            val params = OperationParams(OperationRef(operationId), 5, updateUser = true)
            scope.setValue(params)
        }
        fullScreenRouter.navigateTo(screenFactory.getScreen(ScreenType.PAYMENT_OPERATION_STATUS, scope.id.toBundle()))
    }

    /**
     * The dialog content goes into a fresh scope and only that scope's id is posted, so the dialog
     * never touches the view model's scope.
     */
    private fun showRefillDialog() {
        postScopedUpdate(createScope {
            val dialogMessage = DetailRow.DocumentRow(
                "IncomingPaymentFromSidedBankCard",
                "RefilPurseFromExternalCard",
                "IncomingPaymentFromSidedBankCard",
                chosenCurrency,
                chosenCurrency
            )
            setValue<DetailRow>(dialogMessage)
            setValue(NavigationAction.CONSTRAINT_BS_DEFAULT)
        }.id)
    }

    /**
     * The status is put into the view model's scope, and the result screen gets only the scope id
     * through the bundle.
     */
    private fun openOperationResult(status: UploadStatus?) {
        scope.setValue(status)
        fullScreenRouter.navigateTo(screenFactory.getScreen(ScreenType.OPERATION_RESULT_WITH_ANIMATION, scope.id.toBundle()))
    }

    /**
     * Runs the stored amount through validation again, so with 100 entered the fee and button text
     * follow the new currency at once.
     */
    private fun changeCurrency(currency: CurrencyCode) {
        chosenCurrency = currency
        showState(ViewState.CurrencyChanged(currency))
        updateCommission(amountToTransfer)
    }

    /**
     * On success the fee and the calculated amount are both formatted in chosenCurrency, and the
     * button is enabled only after its text is set.
     */
    private fun showCommissionResult(validationError: OperationResult) {
        if (validationError.success) {
            val commission = MoneyFormatter.formatCurrency(validationError.data.fee.toDouble(), chosenCurrency)
            showState(ViewState.MoneyHelper(String.format(ResourceUtils.getString(StringResources.content_common_commission_single), commission)))
            val amount = MoneyFormatter.formatCurrency(validationError.data.amount.toDouble(), chosenCurrency)
            showState(ViewState.ProceedText(String.format(ResourceUtils.getString(StringResources.content_common_pay_specified_amount), amount)))
            showState(ViewState.ProceedEnabled(true))
        } else {
            showErrorMessage(validationError)
        }
    }

    /**
     * Puts back the default proceed text and disables the button, so an amount shown earlier
     * cannot be paid after a failed check.
     */
    private fun showErrorMessage(err: OperationResult) {
        val error = fromCardErrorPresenter.getErrorMessage(ResourceUtils.appContext(), err.error, chosenCurrency)
        showState(ViewState.MoneyError(error))
        showState(ViewState.ProceedText(ResourceUtils.getString(StringResources.btn_common_payment_proceed)))
        showState(ViewState.ProceedEnabled(false))
    }

    /**
     * target is the secret code from the view and goes into the sender credentials next to the
     * card id.
     */
    private fun submitRecharge(target: String?) {
        val amountValidation = validateOperation(amountToTransfer)
        // A failed check stops here, before any request or progress dialog.
        if (!amountValidation.success) {
            showErrorMessage(amountValidation)
            return
        }

        val req = ExchangeRequest<PaymentCredentials, String>().apply {
            setSender(PaymentCredentials(linkedBank?.id, target))
            // The receiver comes from the profile's limit, so it is null when the profile has no
            // limit.
            setReceiver(userRepository.limit?.ePid)
            // Takes the amount from a second calculation, rounded to cents, not the raw input; the
            // same currency is used on both sides.
            setFromAmount(validateOperation(amountToTransfer).data.amount.roundToCents().toDouble())
            setFromCurrency(chosenCurrency)
            setToCurrency(chosenCurrency)
        }
        val params = ExchangePayload().apply {
            setFrom(PaymentSystem.BANK_CARD)
            setPayment(req)
        }

        // The progress dialog and the subscription are both tied to the view model's lifecycle.
        rechargeCardInteractor.findCardsByRequest(params)
            .doProgressDialogOnLifecycle()
            .subscribeMaybe(
                {
                    // A non-empty fullScreenError ends the flow here and never opens the 3-D
                    // Secure page; Reset is sent first on both paths below.
                    if (!TextValidator.isEmpty(it.fullScreenError)) {
                        showState(ViewState.Reset)
                        // An enabled response goes to the antifraud screen, with an empty string
                        // when no card or name is known.
                        if (it.isEnabled) {
                            fullScreenRouter.navigateTo(
                                screenFactory.getScreen(
                                    ScreenType.ANTIFROD,
                                    SingleBundle(linkedBank?.displayName ?: "").toBundle()
                                )
                            )
                            return@subscribeMaybe
                        }
                        // Otherwise the server text is shown as a failed result under a generic
                        // title.
                        val message = UploadStatus(
                            UploadStatus.UploadStatusCode.FAILED,
                            title = ResourceUtils.getString(StringResources.payments_status_error_unknown),
                            message = it.fullScreenError
                        )
                        openOperationResult(message)
                    } else {
                        checkPendingTransfer()

                        // This local scope hides the field of the same name; the 3-D Secure page
                        // reads PageConfig from this new scope, with the trimmed redirect URL that
                        // may be null.
                        val scope = createScope {
                            val url = it.redirectUrl?.trim()
                            val title = ResourceUtils.getString(StringResources.content_common_refill)
                            val config = PageConfig(title, url)
                            setValue(config)
                        }

                        fullScreenRouter.navigateTo(screenFactory.getScreen(ScreenType.RECHARGE_BY_EXT_CARD_3DS, scope.id.toBundle()))
                    }
                },
                {
                    // Request errors only show the throwable's message and leave the form state as
                    // it is.
                    showMessage(it.message)
                }
            )
            .bindToLifecycle()
    }

    /**
     * Builds a fixed-rate request from the currency, rounding from that currency's rate, its limit
     * and the amount as upper bound, and returns the calculator's result unchanged.
     */
    private fun validateOperation(amount: Double): OperationResult {
        val params = FixedRateResult.FixedRateBuilder().apply {
            setCurrency(chosenCurrency)
            setRounding(Limits.Builder().apply {
                fromRate(fromCardLimitsDealer.getRate(chosenCurrency))
            }.build())
            setLimit(fromCardLimitsDealer.getLimit(chosenCurrency))
            setUpperBound(amount)
        }

        return fromCardCore.calculate(params.build())
    }

    override fun handleAction(action: ViewAction) {
        when (action) {
            is ViewAction.Amount -> updateCommission(action.amount)
            is ViewAction.ProceedClicked -> submitRecharge(action.secretCode)
            is ViewAction.CurrencyPicked -> changeCurrency(action.currency)
            ViewAction.ContactInfoClicked -> showRefillDialog()
        }
    }

    /**
     * The local linkedBank is the Balance, not the card field; both values must be present, or the
     * tab router exits.
     */
    override fun onCreateShown() {
        val linkedBank = scope.getValue<Balance>()
        val card = scope.getValue<ExternalCard>()
        this.linkedBank = card
        if (linkedBank != null && card != null) {
            chosenCurrency = linkedBank.currency
            showState(ViewState.CurrencyChanged(chosenCurrency))
            showState(ViewState.ShowInfo)
        } else {
            tabRouter.exit()
        }
    }
}
