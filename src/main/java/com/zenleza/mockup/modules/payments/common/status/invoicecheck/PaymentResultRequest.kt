/*
 * Maps a payment-in-operation lookup to an UploadStatus with display text. The operation id is
 * checked, then the request goes through PaymentResultDelayed under Single.defer. A disabled
 * holder becomes an error via toErrorSingle, and otherwise the operation state picks the status,
 * the string resources and, on failure, the server description.
 */
package com.zenleza.mockup.modules.payments.common.status.invoicecheck

import clientapp.swiftcom.org.R
import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.exceptions.UnknownErrorException
import com.zenleza.mockup.core.domain.model.common.OperationRef
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.payment.dto.exchange.ExchangeDetails
import com.zenleza.mockup.payment.dto.exchange.OperationStatus
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.model.transfer.UploadStatus.UploadStatusCode
import io.reactivex.rxjava3.core.Single

class PaymentResultRequest : ApiResponseHandler2(), AsyncMapper<OperationRef, UploadStatus> {

    override fun execute(inputData: OperationRef): Single<UploadStatus> {
        val operationId = inputData.operationId
        // getPaymentInOperation below is called with this id only after Preconditions has checked
        // it.
        Preconditions.requireNotNull(operationId)
        val single = rest.getPaymentInOperation(operationId)
        return Single.defer(PaymentResultDelayed<ExchangeDetails>(this, single, true, ExchangeDetails::class.java))
                .flatMap {
                    if (!it.enabled) {
                        return@flatMap toErrorSingle(it.source)
                    }
                    val result = UploadStatus()
                    val status = it.value.state
                    // A null state skips the when and falls to the UnknownErrorException at the
                    // end.
                    if (status != null) {
                        when (status) {
                            OperationStatus.Pending -> {
                                result.status = UploadStatusCode.IN_PROCESS
                                // progress and total hold string resource ids, here the
                                // in-progress text and its hint.
                                result.progress = R.string.payments_result_in_progress
                                result.total = R.string.payments_result_in_progress_hint
                                return@flatMap Single.just(result)
                            }
                            OperationStatus.Completed -> {
                                result.status = UploadStatusCode.SUCCESS
                                result.progress = R.string.payments_in_completed
                                return@flatMap Single.just(result)
                            }
                            // Failed also copies the response description into message; Completed
                            // sets no message.
                            OperationStatus.Failed -> {
                                result.status = UploadStatusCode.FAILED
                                result.progress = R.string.payments_status_error_unknown
                                result.message = it.value.description
                                return@flatMap Single.just(result)
                            }
                            else -> {
                            }
                        }
                    }
                    // Reached for a null state or for any status other than Pending, Completed and
                    // Failed, since the empty else branch does nothing.
                    return@flatMap Single.error<UploadStatus>(UnknownErrorException())
                }
    }

}
