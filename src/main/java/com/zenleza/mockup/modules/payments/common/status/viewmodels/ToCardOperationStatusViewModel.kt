/*
 * Tracks a card transfer by a String id read from the Scope, using the base class retry interval
 * and attempt limit because neither is overridden. A COMPLETED first payment opens a SUCCESS
 * result, and a FAILED one goes through storeStatusAndNavigate with its first error message. An
 * error, a stop, or another state with nothing pending all produce the same WAITING status from
 * onPollingStopped. The transfer counts as pending when any payment is NEW or PENDING.
 */
package com.zenleza.mockup.modules.payments.common.status.viewmodels

import clientapp.swiftcom.org.R
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.PaymentState
import com.zenleza.mockup.antifraud.isInAnyState
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.modules.payments.common.status.OperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.AsyncMapper
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class ToCardOperationStatusViewModel(
        statusInteractor: AsyncMapper<String, PaymentResponse>,
        router: Router,
        scope: Scope
) : OperationStatusViewModel<String, PaymentResponse>(statusInteractor = statusInteractor, router = router, scope = scope) {

    override fun onStatusError(throwable: Throwable?) {
        // Waiting status.
        onPollingStopped()
    }

    override fun onPollingStopped() {
        // Show waiting status.
        storeStatusAndNavigate(UploadStatus(
                status = UploadStatus.UploadStatusCode.WAITING,
                progress = R.string.payment_common_status_waiting_title,
                total = R.string.content_error_unknown_status
        ))
    }


    override val inputData: String? get() {
        // Unlike the Yandex variant, a missing value gives null here instead of throwing, and the
        // base class decides what null means.
        return scope.getValue(object : TypeToken<String>() {}.toString()) as String?
    }

    /**
     * Only the first payment decides COMPLETED or FAILED, while isStatusPending checks every payment.
     * A null or empty list returns without any result.
     */
    override fun finalStatus(statusData: PaymentResponse) {
        val countDataItems = statusData.payments?.firstOrNull()
                ?: return

        when (countDataItems.state) {
            PaymentState.COMPLETED -> {
                // Only the progress resource is set, so total keeps its default.
                syncUserAndOpenResultScreen(UploadStatus(
                        status = UploadStatus.UploadStatusCode.SUCCESS,
                        progress = R.string.common_operation_success))
            }
            PaymentState.FAILED -> {
                storeStatusAndNavigate(UploadStatus(
                        status = UploadStatus.UploadStatusCode.FAILED,
                        progress = R.string.payments_status_error_unknown,
                        message = countDataItems.firstErrorMsg))
            }
            else -> {
                // If another payment is still NEW or PENDING, nothing is reported; otherwise the
                // result falls back to WAITING through onPollingStopped.
                if (!isStatusPending(statusData)) {
                    onPollingStopped()
                }
            }
        }
    }

    override fun isStatusPending(statusData: PaymentResponse): Boolean {
        return statusData.payments.orEmpty().any { isInAnyState(it, PaymentState.NEW, PaymentState.PENDING) }
    }
}
