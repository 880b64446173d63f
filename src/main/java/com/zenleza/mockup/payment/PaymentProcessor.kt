/*
 * Submits a payment through the payment service and routes the response to the optional callbacks.
 * processPayment is the entry point, and handlePaymentResult decides what happens to each
 * response. A success that carries a redirect goes to onConfirm, and any other failure goes to
 * onError. A failure with the configured recalculation code goes back through startPayment, which
 * recalculates the fees. That call resubmits the payment when the terms are unchanged and
 * otherwise hands the new terms to onPendingPayment.
 */
package com.zenleza.mockup.payment

import com.zenleza.mockup.antifraud.PaymentInfo2
import com.zenleza.mockup.antifraud.PaymentRedirect
import com.zenleza.mockup.antifraud.PaymentResponseHelper
import com.zenleza.mockup.contracts.PurchaseFlow as ApiExceptionMapping2
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.transfer.PaymentService
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.drawables2.StringIds
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Every callback may be null, in which case that outcome is silently dropped; only
 * exceptionHandler has no default.
 */
class PaymentProcessor(private val onPendingPayment: ((PaymentInfo2) -> Unit)? = null,
                       private val onError: ((String) -> Unit)? = null,
                       private val onConfirm: ((String, PaymentRedirect) -> Unit)? = null,
                       private val interactor: PaymentService = DependencyLocator.resolve(PaymentService::class.java, null, null),
                       private val exceptionHandler: ApiExceptionMapping2) {
    private var subscription: Disposable? = null

    private fun disposeSubscription() {
        // Disposes only a subscription that exists and is still active.
        if (subscription?.isDisposed == false) {
            subscription?.dispose()
        }
    }

    private fun showError(errorMsg: String?) {
        var msg = errorMsg
        // A null or empty message is replaced by the generic unknown-error text, so onError always
        // receives a non-empty string.
        if (msg.isNullOrEmpty()) {
            msg = getString(StringIds.error_common_unknown)
        }
        onError?.invoke(msg)
    }

    private fun handlePaymentResult(sourcePayment: PaymentInfo2, payment: PaymentInfo2) {
        if (payment.isSuccessful) {
            // A successful payment without a redirect URL invokes no callback.
            if (payment.redirectUrl != null) {
                onConfirm?.let { confirm ->
                    val redirectUrl = payment.redirectUrl
                    redirectUrl.requireNotNull()
                    val redirectFormData = payment.redirectFormData
                    redirectFormData.requireNotNull()
                    confirm(redirectUrl, redirectFormData)
                }
            }
        } else {
            // This error code makes the payment be calculated again instead of failing
            if (payment.errorCode == AppConfig.instance.recalculationErrorCode) {
                startPayment(sourcePayment)
            } else {
                // Prefers firstErrorMsg, then the first entry of errorMsgs; if both are absent,
                // showError substitutes the generic text.
                showError(payment.firstErrorMsg ?: payment.errorMsgs?.firstOrNull())
            }
        }
    }

    private fun isSamePayment(sourcePayment: PaymentInfo2, payment: PaymentInfo2): Boolean {
        // Only the rate and each side's amount and fee are compared, so a change of provider,
        // identity or currency alone still counts as the same payment; null on both sides compares
        // equal.
        return payment.rate == sourcePayment.rate &&
                payment.from?.amount == sourcePayment.from?.amount &&
                payment.from?.fee == sourcePayment.from?.fee &&
                payment.to?.amount == sourcePayment.to?.amount &&
                payment.to?.fee == sourcePayment.to?.fee
    }

    // Calculates the payment again; it is processed when the terms are unchanged,
    // otherwise the new terms are handed to onPendingPayment
    private fun startPayment(sourcePayment: PaymentInfo2) {
        subscription = interactor.calculateFees(
            sourcePayment.from!!.provider!!,
            sourcePayment.to!!.provider!!,
            sourcePayment.from!!.identity!!,
            sourcePayment.to!!.identity!!,
            sourcePayment.from!!.currency!!,
            sourcePayment.to!!.currency!!,
            sourcePayment.to!!.amount,
            null
        ).subscribeMaybe({
            // A response with no first payment falls through the elvis to the generic error.
            val payment = PaymentResponseHelper.getFirstPayment(it)
            payment?.let { newPayment ->
                if (isSamePayment(sourcePayment, newPayment)) {
                    processPayment(newPayment)
                } else {
                    onPendingPayment?.invoke(newPayment)
                }
                // Makes let return non-null so that, when onPendingPayment is null, the elvis
                // branch does not also report an error.
                Unit
            } ?: onError?.invoke(getString(StringIds.error_common_unknown))
        }, {
            // The handler receives the throwable plus a fallback that shows its message.
            exceptionHandler.showError(it) { showError(it.message) }
        })
    }

    fun processPayment(payment: PaymentInfo2) {
        // Disposes any earlier request so that only the newest response reaches the callbacks.
        disposeSubscription()
        subscription = interactor.createPayment(
            payment.from?.provider!!,
            payment.to!!.provider!!,
            payment.from!!.identity,
            payment.to!!.identity,
            payment.from!!.currency,
            payment.to!!.currency,
            payment.to!!.amount,
            payment.details,
            payment.quote
        ).subscribeMaybe({
            // Passes the submitted payment as the source, so a recalculation compares against the
            // terms the caller sent.
            handlePaymentResult(payment, it)
        }, {
            exceptionHandler.showError(it) { showError(it.message) }
        })
    }
}
