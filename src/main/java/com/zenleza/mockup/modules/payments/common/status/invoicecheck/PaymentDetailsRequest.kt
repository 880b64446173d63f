/*
 * Hands the query string straight to PaymentRepository.loadPaymentsByQuery and returns its Single,
 * with no lock wait or holder mapping.
 */
package com.zenleza.mockup.modules.payments.common.status.invoicecheck

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.payments.PaymentRepository
import com.zenleza.mockup.antifraud.PaymentResponse
import io.reactivex.rxjava3.core.Single

class PaymentDetailsRequest : ApiResponseHandler2(), AsyncMapper<String, PaymentResponse> {

    /**
     * A fresh repository per request instance, created when the object is built.
     */
    private val detailsService = PaymentRepository()

    override fun execute(inputData: String): Single<PaymentResponse> {
        return detailsService.loadPaymentsByQuery(inputData)
    }
}
