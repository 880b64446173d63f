/*
 * Polls the status of a Qiwi transfer and maps the first payment of a response to a result screen.
 * Unlike the mobile and VK flows, finalStatus calls isStatusPending itself, so any state outside
 * the in-progress set goes straight to the waiting screen. The attempt limit and interval come
 * from the Qiwi settings of paymentStatusRetryDelegate, and the input string comes from the scope.
 */
package com.zenleza.mockup.modules.payments.common.status.viewmodels

import clientapp.swiftcom.org.R
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.PaymentResponseHelper
import com.zenleza.mockup.antifraud.PaymentState
import com.zenleza.mockup.antifraud.isInAnyState
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.modules.payments.common.status.OperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.AsyncMapper
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

internal class ToQiwiOperationStatusViewModel(
    statusInteractor: AsyncMapper<String, PaymentResponse>,
    router: Router,
    scope: Scope
) : OperationStatusViewModel<String, PaymentResponse>(statusInteractor = statusInteractor, router = router, scope = scope) {

    /**
     * Read once at construction from the Qiwi entries of the retry delegate, and fixed for the
     * object's lifetime.
     */
    override val maxAttempts: Int = paymentStatusRetryDelegate.qiwiMaxAttempts()
    override val retryInterval: Int = paymentStatusRetryDelegate.qiwiRetryInterval()
    /**
     * The key is the token's type name (java.lang.String), so it matches the entry the other flows
     * read.
     */
    override val inputData get() = scope.getValue<String>(StringTypeToken().toString())

    override fun finalStatus(statusData: PaymentResponse) {
        // A null or empty payments list returns before the when, so no screen is opened and no
        // status is stored.
        val payment = statusData.payments?.firstOrNull() ?: return
        // COMPLETED and FAILED must come before the isStatusPending check, because both are not new
        // and would otherwise show the waiting screen.
        when {
            payment.state == PaymentState.COMPLETED ->
                syncUserAndOpenResultScreen(
                        UploadStatus(UploadStatus.UploadStatusCode.SUCCESS, R.string.common_operation_success))
            payment.state == PaymentState.FAILED ->
                storeStatusAndNavigate(
                        UploadStatus(UploadStatus.UploadStatusCode.FAILED, R.string.payments_status_error_unknown,
                                message = payment.firstErrorMsg)
                )
            // Any other status that is no longer in progress shows the waiting screen
            !isStatusPending(statusData) -> onPollingStopped()
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Uses the common waiting title with the unknown-status text as its subtitle, the same pair as
     * the mobile flow.
     */
    override fun onPollingStopped() {
        storeStatusAndNavigate(
                UploadStatus(UploadStatus.UploadStatusCode.WAITING,
                        R.string.payment_common_status_waiting_title,
                        R.string.content_error_unknown_status)
        )
    }

    /**
     * This set also drives the third branch of finalStatus. For PROCESSING it returns true and the
     * else branch does nothing. A state other than COMPLETED, FAILED and these three returns false
     * and stores WAITING.
     */
    override fun isStatusPending(statusData: PaymentResponse): Boolean {
        return  isInAnyState(PaymentResponseHelper.getFirstPayment(statusData), 
                PaymentState.PENDING,
                PaymentState.PROCESSING,
                PaymentState.NEW
        )
    }

    /**
     * The error is ignored, so a failed request ends on the waiting screen, not a failure.
     */
    override fun onStatusError(error: Throwable?) {
        onPollingStopped()
    }

    private class StringTypeToken : TypeToken<String>()
}
