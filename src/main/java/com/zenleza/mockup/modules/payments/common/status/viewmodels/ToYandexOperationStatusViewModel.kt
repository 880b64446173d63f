/*
 * Classifies the status of a transfer payment, identified by a String from the scope, and opens a
 * result screen. It follows the same hooks as the WM view model, with its own retry limits. Here
 * only COMPLETED is success, and PENDING, PROCESSING and NEW all count as still pending. No
 * template is saved.
 */
package com.zenleza.mockup.modules.payments.common.status.viewmodels

import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.PaymentState
import com.zenleza.mockup.antifraud.PaymentResponseHelper
import com.zenleza.mockup.antifraud.isInAnyState
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.modules.payments.common.status.OperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.AsyncMapper
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

internal class ToYandexOperationStatusViewModel(
    statusInteractor: AsyncMapper<String, PaymentResponse>,
    router: Router,
    scope: Scope
) : OperationStatusViewModel<String, PaymentResponse>(statusInteractor = statusInteractor, router = router, scope = scope) {

    /**
     * Limits are copied once from the delegate's own settings for this transfer type.
     */
    private val maxAttemptsValue = paymentStatusRetryDelegate.yandexMaxAttempts
    private val retryIntervalValue = paymentStatusRetryDelegate.yandexRetryInterval

    override val retryInterval: Int
        get() = retryIntervalValue

    override val maxAttempts: Int
        get() = maxAttemptsValue

    /**
     * Errors give WAITING, never FAILED.
     */
    override fun onStatusError(error: Throwable?) {
        onPollingStopped()
    }

    override fun onPollingStopped() {
        storeStatusAndNavigate(
            UploadStatus(
                UploadStatus.UploadStatusCode.WAITING,
                clientapp.swiftcom.org.R.string.payment_common_status_waiting_title,
                clientapp.swiftcom.org.R.string.content_error_unknown_status
            )
        )
    }

    override val inputData: String?
        get() = scope.getValue(StatusKeyTypeToken().toString())

    override fun finalStatus(statusData: PaymentResponse) {
        // An empty or null payment list leads to no navigation.
        statusData.payments?.firstOrNull()?.let { payment ->
            when (payment.state) {
                PaymentState.COMPLETED -> {
                    syncUserAndOpenResultScreen(
                        UploadStatus(UploadStatus.UploadStatusCode.SUCCESS, clientapp.swiftcom.org.R.string.common_operation_success)
                    )
                }
                PaymentState.FAILED -> {
                    storeStatusAndNavigate(UploadStatus(
                        UploadStatus.UploadStatusCode.FAILED,
                        clientapp.swiftcom.org.R.string.payments_status_error_unknown,
                        message = payment.firstErrorMsg
                    ))
                }
                else -> {
                    // For example, PENDING makes isStatusPending true, so nothing happens. An
                    // unlisted state is not pending and ends with WAITING.
                    if (!isStatusPending(statusData)) {
                        onPollingStopped()
                    }
                }
            }
        }
    }

    /**
     * The three states listed here are the ones treated as still in progress.
     */
    override fun isStatusPending(statusData: PaymentResponse): Boolean {
        return isInAnyState(PaymentResponseHelper.getFirstPayment(statusData), PaymentState.PENDING, PaymentState.PROCESSING, PaymentState.NEW)
    }

    private class StatusKeyTypeToken : TypeToken<String>()
}
