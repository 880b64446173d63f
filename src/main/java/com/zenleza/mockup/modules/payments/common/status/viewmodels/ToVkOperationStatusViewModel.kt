/*
 * Polls the status of a VK transfer and maps the first payment of a response to a result screen,
 * with VK texts for success, decline and waiting. COMPLETED syncs the user and opens the
 * sent-success result. FAILED stores a declined status with the payment's first error message, and
 * finalStatus leaves every other state alone. A status error and onPollingStopped both store
 * WAITING with the VK pending title and description.
 */
package com.zenleza.mockup.modules.payments.common.status.viewmodels

import clientapp.swiftcom.org.R
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.PaymentResponseHelper
import com.zenleza.mockup.antifraud.PaymentState
import com.zenleza.mockup.antifraud.isInAnyState
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.model.transfer.UploadStatus.UploadStatusCode
import com.zenleza.mockup.modules.payments.common.status.OperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.AsyncMapper
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

internal class ToVkOperationStatusViewModel(
    statusInteractor: AsyncMapper<String, PaymentResponse>,
    router: Router,
    scope: Scope
) : OperationStatusViewModel<String, PaymentResponse>(statusInteractor = statusInteractor, router = router, scope = scope) {

    /**
     * Both values are taken once at construction from the VK entries of
     * paymentStatusRetryDelegate.
     */
    override val maxAttempts: Int = paymentStatusRetryDelegate.vkMaxAttempts()
    override val retryInterval: Int = paymentStatusRetryDelegate.vkRetryInterval()
    /**
     * The declared String? type lets Kotlin infer getValue's type argument. The key is the token's
     * type name, the same one the other flows use.
     */
    override val inputData get(): String? = scope.getValue(StringTypeToken().toString())

    override fun finalStatus(statusData: PaymentResponse) {
        // With null or empty payments every state check reads null, so neither branch matches and
        // the else keeps the current screen.
        when {
            statusData.payments?.firstOrNull()?.state == PaymentState.COMPLETED ->
                syncUserAndOpenResultScreen(
                    UploadStatus(
                        UploadStatusCode.SUCCESS,
                        R.string.content_common_payment_result_sent_success
                    )
                )
            statusData.payments?.firstOrNull()?.state == PaymentState.FAILED ->
                storeStatusAndNavigate(
                    UploadStatus(
                        UploadStatusCode.FAILED,
                        R.string.result_common_payment_declined,
                        message = statusData.payments?.firstOrNull()?.firstErrorMsg
                    )
                )
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * This is an expression body, so the override returns whatever storeStatusAndNavigate returns.
     */
    override fun onPollingStopped() =
            storeStatusAndNavigate(
                UploadStatus(UploadStatusCode.WAITING,
                    R.string.payments_vk_status_pending_title,
                    R.string.payments_vk_status_pending_description)
            )

    /**
     * Example: a PROCESSING payment returns true here, while COMPLETED and FAILED return false and
     * go on to finalStatus.
     */
    override fun isStatusPending(statusData: PaymentResponse): Boolean {
        return(isInAnyState(PaymentResponseHelper.getFirstPayment(statusData), 
            PaymentState.PENDING,
            PaymentState.PROCESSING,
            PaymentState.NEW
        ))
    }

    /**
     * The error is ignored, so a failed status request shows the VK pending screen.
     */
    override fun onStatusError(error: Throwable?) {
        onPollingStopped()
    }

    private class StringTypeToken : TypeToken<String>()
}
