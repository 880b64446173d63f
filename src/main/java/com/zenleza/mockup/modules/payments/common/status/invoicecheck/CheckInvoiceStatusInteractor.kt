/*
 * Checks one invoice's state on the server and turns it into an UploadStatus for the payment
 * status screens. execute passes the reference's index to checkInvoice, which fetches a CardStatus
 * and unwraps it through the inherited response handlers. InvoiceStatusMapper then turns the state
 * into a status code and its texts. rest, appLockManager, mapResponses and successOrError2 all
 * come from ApiResponseHandler2.
 */
package com.zenleza.mockup.modules.payments.common.status.invoicecheck

import clientapp.swiftcom.org.R
import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.core.domain.model.common.InvoiceState
import com.zenleza.mockup.core.domain.model.common.OperationRef
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.payment.card.model.CardStatus
import com.zenleza.mockup.logging.LogDispatcher as Logger
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class CheckInvoiceStatusInteractor : ApiResponseHandler2(), AsyncMapper<OperationRef, UploadStatus> {
    override fun execute(inputData: OperationRef): Single<UploadStatus> {
        // The reference's index is used directly as the invoice id.
        return checkInvoice(inputData.index)
                .flatMap(CheckInvoiceStatusInteractor.InvoiceStatusMapper)
    }

    /**
     * Emits the server's CardStatus only after successOrError2 has accepted the mapped response,
     * so a failed response ends as an error Single rather than a status.
     */
    fun checkInvoice(invoiceId: Int): Single<CardStatus> {
        // The request object is built once, outside defer, and every subscription to the returned
        // Single reuses it.
        val request = rest.getExternalCardRefillInfo(invoiceId)
        // While the app is locked the request waits for the next unlock event
        return Single.defer {
            if (appLockManager.isLocked()) {
                Logger.debug("App is locked. Delaying the request.")
                appLockManager.unlockEvents()
                        .doOnNext { Logger.debug("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { mapResponses(request, true, CardStatus::class.java) }
            } else {
                mapResponses(request, true, CardStatus::class.java)
            }
        }.flatMap { successOrError2(it) }
    }

    /**
     * Only five invoice states are final; every other state becomes IN_PROCESS.
     */
    private object InvoiceStatusMapper : Function<CardStatus, SingleSource<out UploadStatus>> {
        override fun apply(cardStatus: CardStatus): SingleSource<out UploadStatus> {
            // SUCCEED is the only state mapped to SUCCESS, with the generic success text and no
            // subtitle.
            if (cardStatus.state == InvoiceState.SUCCEED) {
                return Single.just(UploadStatus(UploadStatus.UploadStatusCode.SUCCESS, R.string.common_operation_success))
            } else if (cardStatus.state == InvoiceState.REFUNDED || cardStatus.state == InvoiceState.BLOCKED || cardStatus.state == InvoiceState.REJECTED) {
                // A refund, block or rejection is shown as a failure, with the server's description as the subtitle.
                return Single.just(UploadStatus(UploadStatus.UploadStatusCode.FAILED, R.string.payments_status_error_unknown, message = cardStatus.description))
            } else if (cardStatus.state == InvoiceState.WAITING_FOR_AUTOMATIC_ADMISSION) {
                // Automatic admission gets its own WAITING status with a dedicated title and hint.
                return Single.just(UploadStatus(UploadStatus.UploadStatusCode.WAITING, R.string.payments_card_result_waiting, R.string.payments_card_result_waiting_hint))
            }
            // Any other state, including a null one, since every equality check above is false for
            // null, becomes IN_PROCESS with no texts.
            return Single.just(UploadStatus(UploadStatus.UploadStatusCode.IN_PROCESS))
        }
    }
}
