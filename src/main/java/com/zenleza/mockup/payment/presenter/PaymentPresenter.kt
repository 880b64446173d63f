/*
 * Submits a payment built from the first entry of a payment list and routes the outcome to
 * optional callbacks: completion, confirmation needed, a fresh list, or an error message.
 * submitPayment converts the list, calls processPayment and hands the result to handlePaymentList.
 * On a recalculation code, executePayment calls calculateFees and either resubmits or reports the
 * new list. One Rx subscription is held at a time, and cancel or a new submitPayment disposes it.
 */
package com.zenleza.mockup.payment.presenter

import com.zenleza.mockup.antifraud.PaymentInfo2
import com.zenleza.mockup.antifraud.PaymentParty
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.PaymentResponseHelper
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.drawable.StringResources
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.transfer.PaymentService
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Every callback is nullable, so a null callback silently drops that outcome; the service defaults
 * to the one resolved from DependencyLocator.
 */
class PaymentPresenter(
    private val onListLoaded: ((PaymentResponse) -> Unit)? = null,
    private val onErrorMessage: ((String) -> Unit)? = null,
    private val onCompleted: ((PaymentResponse) -> Unit)? = null,
    private val onConfirmNeeded: ((PaymentResponse) -> Unit)? = null,
    interactor: PaymentService = DependencyLocator.resolve(PaymentService::class.java, null, null),
    exceptionHandler: PurchaseFlow
) {

    private val paymentInteractor = interactor
    private val errorHandler: PurchaseFlow = exceptionHandler
    /**
     * Holds the request started last, so cancel and submitPayment can stop it.
     */
    private var subscription: Disposable? = null

    private fun disposeSubscription() {
        subscription?.run {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    /**
     * A null or empty message such as "" is replaced with the generic unknown-error string before
     * it reaches onErrorMessage.
     */
    private fun showError(message: String?) {
        onErrorMessage?.invoke(if (message.isNullOrEmpty())
            ResourceUtils.getString(StringResources.error_common_unknown)
        else
            message)
    }

    /**
     * Returns null when the list, its first payment or any of the seven party fields is missing.
     * Only provider, identity, currency, the target amount and the quote are copied; rate, fees
     * and the source amount stay unset.
     */
    private fun toPayment(paymentList: PaymentResponse?): PaymentInfo2? {
        return paymentList?.run {
            val payment = payments?.firstOrNull() ?: return null

            val fromProvider = payment.from?.provider ?: return null
            val fromIdentity = payment.from?.identity ?: return null
            val fromCurrency = payment.from?.currency ?: return null
            val toProvider = payment.to?.provider ?: return null
            val toIdentity = payment.to?.identity ?: return null
            val toCurrency = payment.to?.currency ?: return null
            val toAmount = payment.to?.amount ?: return null

            PaymentInfo2()
                .also {
                    it.from = PaymentParty()
                        .also {
                            it.provider = fromProvider
                            it.currency = fromCurrency
                            it.identity = fromIdentity
                        }

                    it.to = PaymentParty()
                        .also {
                            it.provider = toProvider
                            it.currency = toCurrency
                            it.identity = toIdentity
                            it.amount = toAmount
                        }

                    it.quote = payment.quote
                }

        }
    }

    /**
     * Checks run in this order: a confirmed call with errorCode 0 completes; the code-sent code
     * completes; otherwise the first payment decides. Its recalculation or request-base code wins
     * over the response-level confirmation code. For example, errorCode 0 without fromConfirm
     * falls through to the first-payment checks unless 0 is the code-sent value.
     */
    private fun handlePaymentList(payment: PaymentInfo2, response: PaymentResponse, fromConfirm: Boolean) {
        if (fromConfirm && response.errorCode != null && response.errorCode == 0) {
            onCompleted?.invoke(response)
        } else {
            when (response.errorCode) {
                AppConfig.instance.codeSentResponseCode -> onCompleted?.invoke(response)
                else -> {
                    val firstPayment = PaymentResponseHelper.getFirstPayment(response)
                    if (firstPayment == null) {
                        onErrorMessage?.invoke(ResourceUtils.getString(StringResources.error_common_unknown))
                        return
                    } else {
                        when {
                            // The payment here is the first payment of the list that was
                            // submitted, so the recalculated terms are compared against what the
                            // user saw.
                            firstPayment.errorCode != null && firstPayment.errorCode == AppConfig.instance.recalculationErrorCode -> {
                                executePayment(payment)
                                return
                            }
                            firstPayment.errorCode != null && firstPayment.errorCode == AppConfig.instance.requestCodeBase -> {
                                // Message preference is the payment's own first message, then the
                                // response's first message, then the generic text through
                                // showError.
                                showError(firstPayment.firstErrorMsg
                                    ?: response.errorMsgs?.firstOrNull())
                                return
                            }
                            response.errorCode != null && response.errorCode == AppConfig.instance.confirmationNeededErrorCode -> {
                                onConfirmNeeded?.invoke(response)
                                return
                            }
                            else -> {
                                showError(firstPayment.firstErrorMsg
                                    ?: response.errorMsgs?.firstOrNull())
                                return
                            }
                        }
                    }
                }
            }
        }
    }

    private fun notifyListLoaded(paymentList: PaymentResponse) {
        onListLoaded?.invoke(paymentList)
    }

    /**
     * Only rate and the amounts and fees of both sides are compared; providers and identities are
     * ignored. A null on both sides counts as equal.
     */
    private fun isSamePayment(expected: PaymentInfo2, actual: PaymentInfo2): Boolean {
        return actual.rate == expected.rate
                && actual.from?.amount == expected.from?.amount
                && actual.from?.fee == expected.from?.fee
                && actual.to?.amount == expected.to?.amount
                && actual.to?.fee == expected.to?.fee
    }

    // Recalculates the payment; resubmits it if the terms are unchanged, otherwise reports the new list.
    private fun executePayment(payment: PaymentInfo2) {
        // The non-null assertions throw before any request starts if a party lacks a provider,
        // identity or currency.
        subscribeMaybe(
            paymentInteractor.calculateFees(payment.from!!.provider!!,
                payment.to!!.provider!!,
                payment.from!!.identity!!,
                payment.to!!.identity!!,
                payment.from!!.currency!!,
                payment.to!!.currency!!,
                payment.to!!.amount, null), { response ->
            response.payments?.firstOrNull()?.let {
                // When the terms are unchanged, submitPayment runs again with the new list, which
                // disposes this subscription. When they differ, the caller gets the new list
                // through onListLoaded to review. A response without payments yields the generic
                // error.
                if (isSamePayment(payment, it)) {
                    submitPayment(response)
                } else {
                    notifyListLoaded(response)
                }
            }
                ?: onErrorMessage?.invoke(ResourceUtils.getString(StringResources.error_common_unknown))
        }, { error ->
            errorHandler.showError(error) {
                // This fallback passed to the error handler shows the exception's message, or the
                // generic text when the message is null or empty.
                showError(error.message)
            }
        }).also { subscription = it }
    }

    /**
     * Does nothing when no request is active or it is already disposed.
     */
    fun cancel() {
        disposeSubscription()
    }

    /**
     * fromConfirm is sent to processPayment and is also used in handlePaymentList, where it lets
     * errorCode 0 count as completion.
     */
    fun submitPayment(paymentList: PaymentResponse, fromConfirm: Boolean = false) {
        // The previous request is disposed even if the conversion below fails.
        disposeSubscription()
        toPayment(paymentList)?.let { payment ->
            subscribeMaybe(
                paymentInteractor.processPayment(
                    payment.from?.provider!!,
                    payment.to!!.provider!!,
                    payment.from!!.identity,
                    payment.to!!.identity,
                    payment.from!!.currency,
                    payment.to!!.currency,
                    payment.to!!.amount, paymentList.details, null, payment.quote, fromConfirm),
                { response ->
                    handlePaymentList(PaymentResponseHelper.getFirstPayment(paymentList)!!, response, fromConfirm) },
                { error ->
                    errorHandler.showError(error) {
                        showError(error.message)
                    }
                }).also {
                subscription = it
            }
        } ?: run {
            // Reached when the list cannot be turned into a payment; no request is started.
            onErrorMessage?.invoke(ResourceUtils.getString(StringResources.error_common_unknown))
        }
    }

}
