/*
 * Drives a payment screen, with EPAYMENTS_WALLET as source, YANDEX_MONEY as target and RUB as fee,
 * by turning actions into FromYandexUpdate messages. Currency and rate actions store their values
 * and ask the Calculator built in init to recalculate; its result callback stores the first
 * PaymentInfo and shows the fee, total and rate, or an error. SubmitPayment sends that stored
 * payment to the PaymentProcessor, whose confirm callback puts a self-submitting HTML form in a
 * new scope and opens the web view screen. Subscriptions started in onCreateShown reload balances
 * on profile changes and open the status screen when an order number arrives. The payment,
 * currency and rate fields are the state these paths share, and submitting does nothing until a
 * payment has been stored.
 */
package com.zenleza.mockup.receive.yandex

import com.zenleza.mockup.g1.webview.PageConfig
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.transfer.Calculator
import com.zenleza.mockup.transfer.ScreenProvider
import com.zenleza.mockup.transfer.TransferDetails
import com.zenleza.mockup.transfer.calculate
import com.zenleza.mockup.transfer.calculateIfAmountChanged
import com.zenleza.mockup.transfer.provide
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.operation.format.formatCommission
import com.zenleza.mockup.operation.format.formatExchangeRate
import com.zenleza.mockup.operation.format.formatProceedButton
import com.zenleza.mockup.operation.format.formatTotalAmount
import com.zenleza.mockup.drawables2.StringIds
import com.zenleza.mockup.payment.PaymentProcessor
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.setValue
import com.zenleza.mockup.antifraud.DetailRow
import com.zenleza.mockup.antifraud.PaymentInfo2 as PaymentInfo
import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.antifraud.PaymentRedirect
import com.zenleza.mockup.antifraud.PaymentResponseHelper
import com.zenleza.mockup.antifraud.firstValue
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.functions.Consumer

/**
 * Passes itself as the TransferDetails argument to provide in init, so the properties below are
 * what the calculator is given.
 */
class FromYandexViewModel(
        private val userRepository: ProfileSource,
        private val dataRepository: ServiceLocator,
        private val router: ru.terrakok.cicerone.Router,
        private val screenFactory: ScreenFactory,
        private val scope: Scope,
        exceptionHandler: PurchaseFlow
) : UpdatesViewModel<FromYandexAction, FromYandexUpdate>(), TransferDetails {

    override val source: PaymentProvider? = PaymentProvider.EPAYMENTS_WALLET

    override val target: PaymentProvider? = PaymentProvider.YANDEX_MONEY

    override val reference: String? = methodName

    /**
     * Read once at construction: it is null when the profile has no limit, and later profile
     * updates do not change it.
     */
    override val extra: Any? = userRepository.limit?.ePid

    override val fee: CurrencyCode? = CurrencyCode.RUB

    /**
     * Changed only by the RateUpdate action; submitPayment sends this value, possibly null, as an
     * AmountUpdate.
     */
    override var rate: Double? = null
        private set

    /**
     * Returns the selected currency, so it stays null until a CurrencySelected action arrives;
     * RequestPayment also puts this value in its DetailRow.
     */
    override val amount: CurrencyCode?
        get() = currency

    private var currency: CurrencyCode? = null

    /**
     * Holds the last PaymentInfo from the calculator result or from a pending payment;
     * submitPayment returns early while it is null.
     */
    private var payment: PaymentInfo? = null

    private val widgetController: Calculator

    init {
        // In argument order, the four lambdas put the screen into a loading state (fee-loading
        // text, disabled button, cleared amount and rate), reset it, reset it and show a message,
        // or apply the first payment of a result.
        widgetController = DependencyLocator.resolve(ScreenProvider::class.java, null, null)
                .provide(this,
                        {
                            suggestUpdate(FromYandexUpdate.HelperTextUpdate(ResourceUtils.getString(StringIds.content_common_fee_loading)))
                            suggestUpdate(FromYandexUpdate.ButtonEnabledUpdate(false))
                            suggestUpdate(FromYandexUpdate.ButtonTextUpdate(ResourceUtils.getString(StringIds.btn_transfer_proceed)))
                            suggestUpdate(FromYandexUpdate.OutgoingAmountUpdate(null))
                            suggestUpdate(FromYandexUpdate.RateUpdate(null))
                        },
                        {
                            suggestUpdate(FromYandexUpdate.Reset)
                        },
                        {
                            suggestUpdate(FromYandexUpdate.Reset)
                            showMessage(it)
                        },
                        {
                            val firstPayment = PaymentResponseHelper.getFirstPayment(it)
                            Preconditions.checkNotNull(firstPayment)
                            // If the response holds no first payment, the !! throws here instead
                            // of passing null on.
                            applyPaymentState(firstPayment!!)
                        })
    }

    /**
     * Declared after the init block, so it is built after widgetController. A pending payment
     * replaces the stored one, hides progress, warns that rates changed and redraws fee, button,
     * total and rate from the new figures.
     */
    private val paymentProcessor: PaymentProcessor = PaymentProcessor(
            onPendingPayment = {
                payment = it
                showProgress(false)
                showMessage(ResourceUtils.getString(StringIds.warning_snackbar_currency_exchange_rates_changed))
                suggestUpdate(FromYandexUpdate.HelperTextUpdate(formatCommission(payment)))
                suggestUpdate(FromYandexUpdate.ButtonTextUpdate(formatProceedButton(payment)))
                suggestUpdate(FromYandexUpdate.OutgoingAmountUpdate(formatTotalAmount(payment)))
                suggestUpdate(FromYandexUpdate.RateUpdate(formatExchangeRate(payment)))
            },
            onError = this::onFailPayment,
            onConfirm = this::onPaymentSuccess,
            exceptionHandler = exceptionHandler
    )

    /**
     * Balances and the RUB defaults are published before the two subscriptions start, so the
     * screen has data even before any emission.
     */
    override fun onCreateShown() {
        loadCards()

        suggestUpdate(FromYandexUpdate.SelectedWalletUpdate(CurrencyCode.RUB))
        suggestUpdate(FromYandexUpdate.CurrencyUpdate(CurrencyCode.RUB))

        observeUserUpdates()
        observePaymentStatus()
    }

    private fun submitPayment() {
        // A no-op until applyPaymentState or the pending callback has stored a payment.
        val paymentInfo = payment ?: return

        val feeCurrency = fee
        // fee is a val set to RUB, so this check always passes and the selected wallet switches to
        // RUB.
        Preconditions.checkNotNull(feeCurrency)
        suggestUpdate(FromYandexUpdate.SelectedWalletUpdate(feeCurrency!!))

        suggestUpdate(FromYandexUpdate.AmountUpdate(rate))

        // Progress shown here is hidden by the pending, error and confirm callbacks.
        showProgress(true)

        paymentProcessor.processPayment(paymentInfo)
    }

    /**
     * The confirm callback: a redirect is required, and its form is handed to the web view through
     * a scope rather than passed directly.
     */
    private fun onPaymentSuccess(url: String, redirect: PaymentRedirect?) {
        showProgress(false)
        Preconditions.checkNotNull(redirect)
        val html = buildPaymentForm(redirect!!)
        // This local scope shadows the constructor's scope; only the new one's key goes to the web
        // view screen.
        val scope = createScope {
            setValue(PageConfig(url = url, html = html))
        }

        router.navigateTo(screenFactory.getScreen(ScreenType.RECHARGE_BY_YANDEX_WEB_VIEW, scope.id.key))
    }

    // Hidden form that posts the redirect fields and submits itself on load.
    private fun buildPaymentForm(redirect: PaymentRedirect): String {
        val formFields = redirect.formFields!!
        Preconditions.checkNotNull(formFields)

        // The link and each of the six named fields go through escapeAttribute, so a value
        // containing a double quote cannot end its attribute early.
        return """<html>
	<form action="${escapeAttribute(redirect.link)}" method=post name=form style=display:none>
		<input name=shopId value="${escapeAttribute(formFields.getValue("shopId"))}" type=hidden/>
		<input name=scid value="${escapeAttribute(formFields.getValue("scid"))}" type=hidden/>
		<input name=sum value="${escapeAttribute(formFields.getValue("sum"))}" type=hidden/>
		<input name=customerNumber value="${escapeAttribute(formFields.getValue("customerNumber"))}" type=hidden/>
		<input name=paymentType value="${escapeAttribute(formFields.getValue("paymentType"))}" type=hidden/>
		<input name=orderNumber value="${escapeAttribute(formFields.getValue("orderNumber"))}" type=hidden/>
		<input type=submit value=submit/>
		<script>
			document.form.submit();
		</script>
	</form>
</html>"""
    }

    /**
     * Every character is escaped once in a single pass, so an existing "&amp;" becomes "&amp;amp;"
     * rather than being left as is. A null value becomes the text "null". Example: a"b<c becomes
     * a&quot;b&lt;c.
     */
    private fun escapeAttribute(value: Any?): String {
        val text = value.toString()
        val builder = StringBuilder(text.length)
        for (c in text) {
            when (c) {
                '&' -> builder.append("&amp;")
                '<' -> builder.append("&lt;")
                '>' -> builder.append("&gt;")
                '"' -> builder.append("&quot;")
                '\'' -> builder.append("&#39;")
                else -> builder.append(c)
            }
        }
        return builder.toString()
    }

    private fun observeUserUpdates() {
        // Each profile emission reloads balances; bindToLifecycle ties the subscription to the
        // view model's lifetime.
        val subscribe = userRepository.observe(true).subscribe(Consumer {
            loadCards()
        })

        bindToLifecycle(subscribe)
    }

    private fun observePaymentStatus() {
        val subscribe = dataRepository.provider<Int>(ServiceLocator.orderNumberKey()).subscribe(Consumer {
            // A non-null order number is stored in the view model's own scope, but navigation to
            // the status screen happens for every emission, null or not.
            if (it != null) {
                scope.setValue(it)
            }

            router.navigateTo(screenFactory.getScreen(ScreenType.PAYMENT_OPERATION_STATUS, scope.id.key))
        }, ErrorLogger)

        bindToLifecycle(subscribe)
    }

    private fun onRateUpdate(event: FromYandexAction.RateUpdate) {
        rate = event.rate
        // Recalculates with false, whereas currency selection uses calculateIfAmountChanged with
        // true.
        widgetController.calculate(false)
    }

    /**
     * Three outcomes. Example: isSuccessful false and errorCode 3 shows the inline error from
     * firstValue, clears helper text, rate and total, and keeps the button enabled. An errorCode
     * of 0 or less resets the screen and shows firstValue, or the unknown-error text, as a
     * message.
     */
    private fun applyPaymentState(it: PaymentInfo) {
        payment = it

        // The variable called error holds isSuccessful; when true, the figures are shown and any
        // earlier error is cleared.
        val error = it.isSuccessful

        if (error) {
            suggestUpdate(FromYandexUpdate.HelperTextUpdate(formatCommission(it)))
            suggestUpdate(FromYandexUpdate.ButtonEnabledUpdate(true))
            suggestUpdate(FromYandexUpdate.ButtonTextUpdate(formatProceedButton(it)))
            suggestUpdate(FromYandexUpdate.OutgoingAmountUpdate(formatTotalAmount(it)))
            suggestUpdate(FromYandexUpdate.RateUpdate(formatExchangeRate(it)))
            suggestUpdate(FromYandexUpdate.ErrorUpdate(null))
        } else {
            // A failure without an error code resets the screen and returns, showing no message.
            val errorCode = it.errorCode ?: run {
                suggestUpdate(FromYandexUpdate.Reset)
                return
            }

            if (errorCode > 0) {
                suggestUpdate(FromYandexUpdate.HelperTextUpdate(null))
                suggestUpdate(FromYandexUpdate.ErrorUpdate(it.firstValue()))
                suggestUpdate(FromYandexUpdate.RateUpdate(null))
                suggestUpdate(FromYandexUpdate.OutgoingAmountUpdate(null))
                suggestUpdate(FromYandexUpdate.ButtonEnabledUpdate(true))
            } else {
                suggestUpdate(FromYandexUpdate.Reset)
                showMessage(it.firstValue() ?: ResourceUtils.getString(StringIds.error_common_unknown))
            }
        }
    }

    /**
     * Hides the progress shown by submitPayment; the stored payment stays, so a later
     * SubmitPayment resends it.
     */
    private fun onFailPayment(message: String) {
        showProgress(false)
        showMessage(message)
    }

    private fun onCurrencySelected(event: FromYandexAction.CurrencySelected) {
        currency = event.currency
        suggestUpdate(FromYandexUpdate.CurrencyUpdate(event.currency))
        // Unlike a rate change, this asks for recalculation only if the amount changed.
        widgetController.calculateIfAmountChanged(true)
    }

    private fun loadCards() {
        // A missing limit or balance list makes the !! below throw; null entries are dropped
        // before publishing.
        val balances = userRepository.limit?.balances
        Preconditions.checkNotNull(balances)
        suggestUpdate(FromYandexUpdate.BalancesUpdate(balances!!.filterNotNull()))
    }

    override fun onAction(action: FromYandexAction) {
        when (action) {
            is FromYandexAction.CurrencySelected -> onCurrencySelected(action)
            is FromYandexAction.RateUpdate -> onRateUpdate(action)
            is FromYandexAction.SubmitPayment -> submitPayment()
            is FromYandexAction.RequestPayment -> {
                // Builds a new scope holding a document row with fixed names, RUB and the selected
                // currency, then posts that scope's id for the view.
                val scope = createScope {
                    setValue<DetailRow>(DetailRow.DocumentRow("IncomingPaymentFromYandexMoney", "RefillPurseFromYandexMoney",
                            "IncomingPaymentFromYandexMoney", CurrencyCode.RUB, amount))

                    // The default constraint is stored only when present, so the scope may hold
                    // just the DetailRow.
                    if (NavigationAction.CONSTRAINT_BS_DEFAULT != null) {
                        setValue(NavigationAction.CONSTRAINT_BS_DEFAULT)
                    }
                }

                postScopedUpdate(scope.id)
            }
        }
    }

    private companion object {
        private const val methodName = "yandexmoney"
    }

    /**
     * Logs any Throwable from the order-number subscription through LogDispatcher.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogDispatcher.logMessage(t)
        }
    }
}
