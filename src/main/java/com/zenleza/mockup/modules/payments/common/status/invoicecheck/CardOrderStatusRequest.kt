/*
 * Turns an operation's invoice state into an UploadStatus for a card order. The rest call for the
 * operation's index runs through CardOrderDelayed under Single.defer. A disabled holder becomes an
 * error through toErrorSingle, and an enabled one is saved to preferences and then sorted into
 * in-process, failed or success.
 */
package com.zenleza.mockup.modules.payments.common.status.invoicecheck

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.exceptions.UnknownErrorException
import com.zenleza.mockup.core.domain.model.common.InvoiceInfoState
import com.zenleza.mockup.core.domain.model.common.InvoiceState
import com.zenleza.mockup.core.domain.model.common.OperationRef
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.model.transfer.UploadStatus.UploadStatusCode
import com.zenleza.mockup.format.PreferencesHelper
import io.reactivex.rxjava3.core.Single

class CardOrderStatusRequest : ApiResponseHandler2(), AsyncMapper<OperationRef, UploadStatus> {

    override fun execute(inputData: OperationRef): Single<UploadStatus> {
        return Single.defer(CardOrderDelayed<InvoiceInfoState>(this, rest.getInvoiceState(inputData.index),
                true, InvoiceInfoState::class.java)).flatMap {
            if (!it.enabled) {
                return@flatMap toErrorSingle(it.source)
            }

            // The state is stored as JSON under card_order_invoice_state for every enabled
            // response, before the mapping, so even a state that ends in an error is saved.
            PreferencesHelper.putString(ResourceUtils.getAppContext(), "card_order_invoice_state", GsonUtils.toJson(it.value.state))

            val result = UploadStatus()
            when (it.value.state) {
                InvoiceState.OPEN, InvoiceState.PAY -> {
                    result.status = UploadStatusCode.IN_PROCESS
                    Single.just(result)
                }
                // Blocked, rejected and refunded invoices count as FAILED, while the two
                // waiting-for-admission states below count as SUCCESS.
                InvoiceState.BLOCKED, InvoiceState.REJECTED, InvoiceState.REFUNDED -> {
                    result.status = UploadStatusCode.FAILED
                    Single.just(result)
                }

                InvoiceState.SUCCEED, InvoiceState.WAITING_FOR_AUTOMATIC_ADMISSION, InvoiceState.WAITING_FOR_MANUAL_ADMISSION -> {
                    result.status = UploadStatusCode.SUCCESS
                    Single.just(result)
                }

                else -> {
                    // A state outside the eight listed gives UnknownErrorException instead of a
                    // status.
                    Single.error<UploadStatus>(UnknownErrorException())
                }
            }
        }
    }

}
