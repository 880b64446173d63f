/*
 * Presenter for ordering a new card or reissuing one, depending on `model.pickup`.
 * `onRestoreState` decodes `CardOrderParams` from the screen arguments. It then either redraws a
 * cached invoice or asks `DeliveryRepository` for a fee quote (`toRequestModel`/`toResponseModel`
 * with `true`). Name edits arrive through `showMessage` and `onDone` sends the final request (with
 * `false`); a Success stores the invoice and loads payment methods. Picking a method pays, then
 * opens either a success screen or a web view. A "cardorder" VIEW intent or data event 10016 saves
 * invoice details to preferences and opens the payment status screen. `order`, `cardholderName`
 * and `model` are shared by every step, and `model` must be set in `onRestoreState` before any
 * other method reads it.
 */
package com.zenleza.mockup.cardorder2

import android.content.Intent
import android.os.Bundle
import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.resources6.StringResourceIds
import com.zenleza.mockup.cardsync.CardResult
import com.zenleza.mockup.cardsync.CardResult.Generic
import com.zenleza.mockup.cardsync.CardResult.InvalidInput
import com.zenleza.mockup.cardsync.CardResult.LimitExceeded
import com.zenleza.mockup.cardsync.CardResult.Success
import com.zenleza.mockup.cardsync.CardResult.Suspended
import com.zenleza.mockup.cardsync.CardResult.Unavailable
import com.zenleza.mockup.cardsync.CardResult.WrongPin
import com.zenleza.mockup.cardsync.DeliveryRepository
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.domain.model.common.Card.DeliveryMethod.DeliveryMethodType as Carrier
import com.zenleza.mockup.core.domain.model.common.InvoiceInfo
import com.zenleza.mockup.core.domain.model.common.PaymentSystem
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.format.PreferencesHelper
import com.zenleza.mockup.analytics.BundleBuilder
import com.zenleza.mockup.dashboard.cards.CardInputValidator
import com.zenleza.mockup.dashboard.cards.CardMapper
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.payment.options.InvoicePaymentRequest
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.kotlin.addTo

/**
 * The view calls back through the `OrderNavigator` overrides `showMessage`, `showPaymentType` and
 * `onDone`; `model` is lateinit and filled only in `onRestoreState`, so any earlier call that
 * reads it throws.
 */
internal class CardOrderPresenter(
    private val view: OrderView,
    private val interactor: OrderRepository,
    private val navigator: PaymentNavigator,
    private val commonCardInteractor: DeliveryRepository,
    private val userRepository: ProfileSource,
    private val analytics: AnalyticsTracker,
    private val dataRepository: ServiceLocator
) : OrderNavigator, BasePresenter() {

    /**
     * Result of checking the profile's first and last names; any value except NOT_REQUIRED means
     * the user has to type a cardholder name before submitting.
     */
    private enum class CardholderNameValidation {
        CARDHOLDER_NAME_EXCEEDS_20_SYMBOLS,
        CARDHOLDER_NAME_CONTAINS_NON_LATIN_SYMBOLS,
        NOT_REQUIRED
    }

    private val orderMapper = InvoiceItemsMapper()
    private val requestFactory = OperationMapper()

    /**
     * Text typed by the user through showMessage; it stays null until the first edit and only
     * matters when the profile name fails validation.
     */
    private var cardholderName: String? = null

    /**
     * Invoice from the latest successful quote or submission; it is null before the first response
     * and after resetOrder, and canProceed requires it.
     */
    private var order: InvoiceInfo? = null
    private lateinit var model: CardOrderParams

    /**
     * Acts only when an invoice is held. For delivery orders it also stores the invoice JSON and
     * currency; the delivery type and country code are stored for pickup too. Then the payment
     * status screen opens with the invoice id.
     */
    private fun checkExtSystemPayment() {
        order?.let {
            val invoiceId = it.invoiceId
            with(ResourceUtils.appContext) {
                if (!model.pickup) {
                    PreferencesHelper.putString(this, "card_order_invoice", GsonUtils.toJson(it))
                    PreferencesHelper.putString(this, "card_order_currency", model.currency.toString())
                }
                PreferencesHelper.putString(this, "card_order_delivery_type", GsonUtils.toJson(model.deliveryType.value))
                PreferencesHelper.putString(this, "card_order_country_iso", model.address.countryIsoCode)
            }
            navigator.openPaymentStatus(invoiceId)
        }
    }

    /**
     * checkNotNull throws IllegalStateException when the profile or either name is missing. The
     * length test runs first, so "Alexandra" (9) plus "Montgomery" (10) is 19 and falls through to
     * the ASCII check. A pair totalling 21 returns EXCEEDS whatever characters it holds.
     */
    private fun validateCardholderName(): CardholderNameValidation {
        val profile = userRepository.profile
        val firstName = checkNotNull(profile?.firstName)
        val lastName = checkNotNull(profile?.lastName)

        return when {
            firstName.length + lastName.length > 20 -> { CardholderNameValidation.CARDHOLDER_NAME_EXCEEDS_20_SYMBOLS }
            !TextValidator.instance.isAsciiWithoutQuote(firstName) || !TextValidator.instance.isAsciiWithoutQuote(lastName) -> CardholderNameValidation.CARDHOLDER_NAME_CONTAINS_NON_LATIN_SYMBOLS
            else -> CardholderNameValidation.NOT_REQUIRED
        }
    }

    /**
     * setCurrencyValid gets true when the name has a problem and false otherwise. A hint text is
     * shown only for the two problem cases.
     */
    private fun showNameError() {
        val cardholderNameValidation = validateCardholderName()
        view.setCurrencyValid(cardholderNameValidation != CardholderNameValidation.NOT_REQUIRED)
        when(cardholderNameValidation){
            CardholderNameValidation.CARDHOLDER_NAME_EXCEEDS_20_SYMBOLS -> {
                view.showCardholderName(ResourceUtils.getString(StringResourceIds.content_embossing_name_20_symbols_desc))
            }
            CardholderNameValidation.CARDHOLDER_NAME_CONTAINS_NON_LATIN_SYMBOLS -> {
                view.showCardholderName(ResourceUtils.getString(StringResourceIds.content_embossing_name_nonlatin))
            }
            else -> {
                // do nothing
            }
        }

    }

    /**
     * The button state comes only from canProceed, so this must run again after every change to
     * order or cardholderName.
     */
    private fun updateProceedButton() {
        view.setCardholderValid(canProceed())
    }

    /**
     * Final new-card request using the raw typed name. On Success the empty state stays visible
     * until payment methods load. A non-success result or a stream error hides it and shows the
     * message. The !! throws if a Success carries no invoice.
     */
    private fun submitCardOrder() {
        view.showEmpty()
        val requestModel = requestFactory.toRequestModel(false, model, cardholderName)
        bindToLifecycle(commonCardInteractor.fetchDeliveryByRequest(requestModel).subscribeMaybe(
            {
                if (it is Success) {
                    this@CardOrderPresenter.order = it.info
                    fetchPaymentMethods(it.info?.invoiceId!!)
                } else {
                    view.hideEmpty()
                    view.showTopSnackbar(it.message)
                }
            },
            {
                view.hideEmpty()
                view.showTopSnackbar(it.message)
            }))
    }

    /**
     * Reissue request keyed by model.cardId. An invoice total of exactly 0.0 skips payment and
     * goes straight to the reissue success screen; any other total loads payment methods.
     */
    private fun submitCardReissue() {
        view.showEmpty()
        val requestModel = requestFactory.toResponseModel(false, model, cardholderName)
        bindToLifecycle(commonCardInteractor.fetchDeliveryByNumber(model.cardId, requestModel).subscribeMaybe(
            {
                if (it is Success) {
                    this@CardOrderPresenter.order = it.info
                    if (it.info?.total == 0.0)
                        onReissueSuccess()
                    else
                        fetchPaymentMethods(it.info?.invoiceId!!)
                } else {
                    view.hideEmpty()
                    view.showTopSnackbar(it.message)
                }
            },
            {
                view.hideEmpty()
                view.showTopSnackbar(it.message)
            }))
    }

    /**
     * Russian Post and its WTC variant share one text. DHL uses one text when the stored country
     * code resolves to CountryRU and another otherwise. Every other carrier falls to the last
     * text.
     */
    private fun getSuccessMessage(): String {
        return when(model.deliveryType.value) {
            Carrier.RussianPost, Carrier.RussianPostWTC -> {
                ResourceUtils.getString(StringResourceIds.content_card_order_success_russian_post)
            }
            Carrier.Dhl -> {
                if (Country2.findByNumericCode(model.address.countryIsoCode) == Country2.CountryRU) {
                    ResourceUtils.getString(StringResourceIds.content_card_order_success_russian_express)
                } else {
                    ResourceUtils.getString(StringResourceIds.content_card_order_success_dhl)
                }
            }
            else -> {
                ResourceUtils.getString(StringResourceIds.content_card_order_success_royal_mail)
            }
        }
    }

    /**
     * Used only for fee quotes. A valid profile name gives null. If the profile name has a
     * problem, an accepted typed name is sent; otherwise the fixed placeholder is sent so a quote
     * can still be priced.
     */
    private fun getCardholderNameForRequest(): String? {
        if(!hasNameProblem()) {
            return null
        }
        return if(isNameEmptyOrInvalid()) {
            cardholderName
        } else {
            "CARDHOLDER NAME"
        }
    }

    /**
     * Before display, YANDEX_MONEY, QIWI and UNKNOWN are removed from the returned types. For
     * example, [BANK_CARD, QIWI, PAYPAL] shows BANK_CARD and PAYPAL in model.currency.
     */
    private fun fetchPaymentMethods(invoiceId: Int) {
        interactor.requestItemCost(invoiceId).subscribeMaybe({ response ->
            view.hideEmpty()
            view.showPaymentMethods(response.paymentTypes.filter { payment ->
                    payment != PaymentSystem.YANDEX_MONEY &&
                        payment != PaymentSystem.QIWI &&
                        payment != PaymentSystem.UNKNOWN
                },
                model.currency
            )
        }, { error ->
            view.hideEmpty()
            view.showTopSnackbar(error.message)
        }).addTo(lifecycleDisposables)
    }

    /**
     * Runs the full profile check each time, so a profile change is picked up on the next call.
     */
    private fun hasNameProblem() = validateCardholderName() != CardholderNameValidation.NOT_REQUIRED

    /**
     * True only when an invoice is held and either the profile name is fine, or the typed name is
     * non-empty and the validator returns 0.
     */
    private fun canProceed() = order != null && (!hasNameProblem() || isNameEmptyOrInvalid())

    /**
     * True only when the name is non-empty and CardInputValidator returns 0 for it.
     */
    private fun isNameEmptyOrInvalid() = !cardholderName.isNullOrEmpty() &&
            CardInputValidator.validateCardholderName(cardholderName) == 0

    /**
     * Handles every non-Success quote. Generic results, and any type outside the five listed, open
     * a dialog whose action retries through resetOrder. The five listed types show a snackbar, set
     * the currency flag to false and redraw the order details without costs, so the user can
     * correct the input and resubmit.
     */
    private fun handleOrderState(it: CardResult) {
        view.hideProgress()
        view.showError(ResourceUtils.getString(StringResourceIds.btn_common_payment_proceed))
        if (it is Generic) {
            view.showDialog(it.message) {
                view.showProgress()
                resetOrder()
            }
        } else {
            updateProceedButton()
            if (it is Unavailable
                || it is Suspended
                || it is LimitExceeded
                || it is WrongPin
                || it is InvalidInput
            ) {
                view.showTopSnackbar(it.message)
                view.setCurrencyValid(false)
                view.hideLoading()
                view.showOrderDetails(model, model.address)
            } else {
                view.showDialog(it.message) {
                    view.showProgress()
                    resetOrder()
                }
            }
        }
    }

    /**
     * Caching the invoice here lets onRestoreState redraw without a new request. A total above
     * zero shows the formatted amount in the action text; zero or less shows the plain card order
     * text.
     */
    private fun showOrder(invoiceInfo: InvoiceInfo) {
        view.hideLoading()
        order = invoiceInfo
        val items = orderMapper.buildInvoiceItems(invoiceInfo)

        view.showCosts(model, items, model.address)
        if (invoiceInfo.total > 0) {
            view.showError(
                String.format(
                    ResourceUtils.getString(StringResourceIds.content_common_pay_specified_amount),
                    MoneyFormatter.formatCurrency(invoiceInfo.total, invoiceInfo.currency)
                )
            )
        } else {
            view.showError(ResourceUtils.getString(StringResourceIds.content_card_order))
        }
        view.hideProgress()
        updateProceedButton()
    }

    /**
     * order!! throws unless an invoice is held; it is called only from the payment result path.
     */
    private fun logCardOrder() {
        analytics.trackWithBundle(
            AnalyticsEvent.CARD_ORDER,
            BundleBuilder.createInvoiceBundle(order!!, model.currency.toString())
        )
    }

    /**
     * The title inserts the masked model.cardPan, and the message comes from getSuccessMessage.
     * This is used both for zero-cost reissues and for pickup payments completed without a
     * redirect URL.
     */
    private fun onReissueSuccess() {
        logCardReissue()
        showResult(
            NavigationAction.RESULT_CARD_REISSUE,
            UploadStatus(
                UploadStatus.UploadStatusCode.SUCCESS,
                title = ResourceUtils.getString(StringResourceIds.content_card_reissue_success_title)
                    .format(with(CardMapper) { model.cardPan.maskNumber() }),
                message = getSuccessMessage()
            )
        )
    }

    private fun logCardReissue() {
        analytics.trackWithBundle(
            AnalyticsEvent.CARD_REISSUE,
            BundleBuilder.createInvoiceBundle(order!!, model.currency.toString())
        )
    }

    /**
     * Puts each non-null argument into a new scope under its TypeToken string, then hands only the
     * scope id to the navigator. The result screen has to read the values back with the same keys.
     */
    private fun showResult(action: NavigationAction?, status: UploadStatus?) {
        val paymentResultScope = createScope {
            action?.let { setValue(object : TypeToken<NavigationAction>() {}.toString(), action) }
            status?.let { setValue(object : TypeToken<UploadStatus>() {}.toString(), status) }
        }
        navigator.openResultWithAnimation(paymentResultScope.id)
    }

    /**
     * Only EWALLET attaches an ePid, taken from userRepository.limit, and it may still be null. A
     * null or empty paymentUrl means no redirect is needed: pickup shows the reissue success
     * screen, while delivery logs the order and shows its own result. Otherwise a web view opens,
     * titled for PayPal or bank card and with an empty title for other types.
     */
    private fun payWithMethod(invoiceId: Int, paymentType: PaymentSystem) {
        view.showEmpty()
        val ePid = if (paymentType == PaymentSystem.EWALLET) {
            val card = userRepository.limit
            card?.ePid
        } else {
            null
        }
        val request = InvoicePaymentRequest(
            invoiceId,
            paymentType.toString(),
            ePid
        )
        interactor.requestOrderCost(request)
            .subscribeMaybe({ response ->
                view.hideEmpty()
                if (response.paymentUrl.isNullOrEmpty()) {
                    if (model.pickup) {
                        onReissueSuccess()
                    } else {
                        logCardOrder()
                        showResult(
                            NavigationAction.RESULT_CARD_ORDER_PAYMENT_VIA_EPA,
                            UploadStatus(
                                UploadStatus.UploadStatusCode.SUCCESS,
                                title = ResourceUtils.getString(StringResourceIds.content_card_order_success_title),
                                message = ResourceUtils.getString(StringResourceIds.content_card_order_success),
                                isUploadInProgress = false
                            )
                        )
                    }
                } else {
                    val title = when (paymentType) {
                        PaymentSystem.PAYPAL -> ResourceUtils.getString(StringResourceIds.content_common_pay_pal)
                        PaymentSystem.BANK_CARD -> ResourceUtils.getString(StringResourceIds.content_common_bank_card)
                        else -> ""
                    }
                    navigator.openWebView(response.paymentUrl!!, title)
                }
            }, {
                view.hideEmpty()
                view.showTopSnackbar(it.message)
            }).addTo(lifecycleDisposables)
    }

    /**
     * Clearing order first keeps canProceed false until the new quote arrives.
     */
    private fun resetOrder() {
        order = null
        view.showLoading()
        if (model.pickup) {
            requestCardReissueFee()
        } else {
            requestCardOrderFee()
        }
    }

    /**
     * Quote request (flag true). Any stream error always opens the retry dialog, unlike
     * non-success results, which may only show a snackbar.
     */
    private fun requestCardOrderFee() {
        val requestModel = requestFactory.toRequestModel(true, model, getCardholderNameForRequest())
        bindToLifecycle(commonCardInteractor.fetchDeliveryByRequest(requestModel)
            .subscribeMaybe(
                { result ->
                    if (result is Success) {
                        showOrder(result.info!!)
                    } else {
                        handleOrderState(result)
                    }
                },
                {
                    view.showDialog(it.message) {
                        view.showProgress()
                        resetOrder()
                    }
                }))
    }

    /**
     * Reissue quote keyed by model.cardId; it handles results and errors the same way as
     * requestCardOrderFee.
     */
    private fun requestCardReissueFee() {
        val requestModel = requestFactory.toResponseModel(true, model, getCardholderNameForRequest())
        bindToLifecycle(commonCardInteractor.fetchDeliveryByNumber(model.cardId, requestModel)
            .subscribeMaybe(
                { result ->
                    if (result is Success) {
                        showOrder(result.info!!)
                    } else {
                        handleOrderState(result)
                    }
                },
                {
                    view.showDialog(it.message) {
                        view.showProgress()
                        resetOrder()
                    }
                }))
    }

    /**
     * Only VIEW intents with the "cardorder" scheme trigger the payment check; other intents go
     * only to the base class.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.action == Intent.ACTION_VIEW && intent.scheme == "cardorder") {
            checkExtSystemPayment()
        }
    }

    /**
     * Throws with the given message when args are null, empty or lack SingleBundle.key. A cached
     * invoice is redrawn directly. Otherwise the screen shows progress and the name hint, then
     * requests a quote. The event subscription is made again on each restore.
     */
    override fun onRestoreState(savedState: Bundle?) {
        super.onRestoreState(savedState)
        model = checkNotNull(args?.let {
            if (it.isEmpty || !it.containsKey(SingleBundle.key)) {
                null
            } else {
                GsonUtils.fromJson<CardOrderParams>(it.getString(SingleBundle.key), CardOrderParams::class.java)
            }
        }) { "Order card model is not provided" }
        val invoice = order
        if (invoice != null) {
            showOrder(invoice)
        } else {
            view.showProgress()
            showNameError()
            resetOrder()
        }

        // Re-check the external payment whenever data event 10016 is emitted
        bindToLifecycle(dataRepository.provider<Int>(10016).subscribe { checkExtSystemPayment() })
    }

    /**
     * Called on each name edit. The text is stored unchecked and only the proceed state is
     * recomputed.
     */
    override fun showMessage(newValue: String) {
        cardholderName = newValue
        updateProceedButton()
    }

    /**
     * order!! throws if a payment type is picked before an invoice exists.
     */
    override fun showPaymentType(type: PaymentSystem) {
        payWithMethod(order!!.invoiceId, type)
    }

    /**
     * Applies the same name rule as canProceed: with a profile name problem, an empty or rejected
     * typed name blocks submission with a snackbar. Otherwise pickup goes to reissue and delivery
     * to a new order.
     */
    override fun onDone() {
        if (hasNameProblem() && (cardholderName.isNullOrEmpty() ||
                    CardInputValidator.validateCardholderName(cardholderName) != 0)
        ) {
            view.showTopSnackbar(ResourceUtils.getString(StringResourceIds.error_embossing_name))
            return
        }
        if (model.pickup) {
            submitCardReissue()
        } else {
            submitCardOrder()
        }
    }
}
