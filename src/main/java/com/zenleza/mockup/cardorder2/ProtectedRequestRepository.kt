/*
 * Sends invoice and payment-instruction requests, holding each one while the app is locked and
 * sending it on the first unlock event. Raw responses pass through mapResponses and
 * successOrError2 from ApiResponseHandler2. requestOrderCost also recovers a body on the
 * session-expired code, then waits on the status source before emitting.
 */
package com.zenleza.mockup.cardorder2

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.payment.options.InvoicePaymentRequest
import com.zenleza.mockup.payment.options.InvoicePaymentResponse
import com.zenleza.mockup.payment.options.PaymentTypesResponse
import io.reactivex.rxjava3.core.Single

class ProtectedRequestRepository(private val syncUserInteractor: StatusSource)
    : ApiResponseHandler2(), OrderRepository {

    override fun requestOrderCost(request: InvoicePaymentRequest): Single<InvoicePaymentResponse> {
        // The service Single is built here but subscribed only inside defer, so the lock check
        // runs at subscription time, not when this method is called.
        val sendRequestSingle = serviceConfig
                .createInvoice(request)

        return Single.defer {
            if (settingsService.isLocked) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                // firstOrError ends the wait on the first unlock event. If that stream completes
                // without one, the Single fails.
                settingsService
                        .unlockEvents()
                        .doOnNext { LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { mapResponses(sendRequestSingle, true, InvoicePaymentResponse::class.java) }
            } else {
                mapResponses(sendRequestSingle, true, InvoicePaymentResponse::class.java)
            }
        }.flatMap {
            // On the session-expired code, a present tag is parsed as InvoicePaymentResponse,
            // stored in value and returned directly. A null tag or null parse falls back to
            // successOrError2.
            if (it.source?.errorCode == AppConfig.instance.sessionExpiredCode) {
                val responseModel = it.tag?.let { tag ->
                    GsonUtils.fromJsonWith<InvoicePaymentResponse>(tag, InvoicePaymentResponse::class.java, GsonUtils.gson)
                }
                it.value = responseModel
                if (responseModel != null) Single.just(responseModel) else successOrError2(it)
            } else {
                successOrError2(it)
            }
        }.flatMap { response ->
            syncUserInteractor.observeStatus().flatMap {
                    Single.just(response)
            }
        }
    }

    /**
     * Same lock gating as requestOrderCost, but with no session-expired handling. Every result goes
     * through successOrError2.
     */
    override fun requestItemCost(id: Int): Single<PaymentTypesResponse> {
        val paymentTypes = serviceConfig.getInvoicePaymentInstructions(id)

        return Single.defer {
            if (settingsService.isLocked) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                settingsService.unlockEvents()
                        .doOnNext { LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { mapResponses(paymentTypes, true, PaymentTypesResponse::class.java) }
            } else {
                mapResponses(paymentTypes, true, PaymentTypesResponse::class.java)
            }
        }.flatMap {
            successOrError2(it)
        }
    }
}
