/*
 * Fetches an invoice state by its integer id, waiting through OrderStatusDelayed while the app is
 * locked. It returns the InvoiceInfoState that successOrError yields from the holder.
 */
package com.zenleza.mockup.modules.payments.common.status.invoicecheck

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.core.domain.model.common.InvoiceInfoState
import io.reactivex.rxjava3.core.Single

class OrderStatusRequest : ApiResponseHandler2(), AsyncMapper<Int, InvoiceInfoState> {

    override fun execute(inputData: Int): Single<InvoiceInfoState> {
        val request = rest.getInvoiceState(inputData)
        return Single.defer(OrderStatusDelayed<InvoiceInfoState>(this, request, true, InvoiceInfoState::class.java))
                .flatMap { successOrError(it) }
    }

}
