/*
 * Polls the status of a mobile transfer and turns the first payment of each response into a result
 * screen. The overrides below give OperationStatusViewModel its attempt limit, interval and
 * scope-held input string. COMPLETED syncs the user and opens the success result, and FAILED
 * stores a failure carrying the payment's first error message. A status error and onPollingStopped
 * both store the same WAITING status.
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

internal class ToMobileOperationStatusViewModel(
    statusInteractor: AsyncMapper<String, PaymentResponse>,
    router: Router,
    scope: Scope
) : OperationStatusViewModel<String, PaymentResponse>(statusInteractor = statusInteractor, router = router, scope = scope) {

    /**
     * Both values are read once, when the object is built, from the mobile entries of
     * paymentStatusRetryDelegate, and stay fixed for its lifetime.
     */
    override val maxAttempts: Int = paymentStatusRetryDelegate.mobileMaxAttempts()
    override val retryInterval: Int = paymentStatusRetryDelegate.mobileRetryInterval()
    /**
     * The scope key is the token's string form, which Gson builds from the type (java.lang.String)
     * and not from the private class, so any String token reads the same entry.
     */
    override val inputData get() = scope.getValue<String>(StringTypeToken().toString())

    override fun finalStatus(statusData: PaymentResponse) {
        // There is no else branch, so NEW, PENDING, PROCESSING, any other state and a null or
        // empty payments list leave the screen unchanged here.
        when {
            statusData.payments?.firstOrNull()?.state == PaymentState.COMPLETED ->
                syncUserAndOpenResultScreen(
                    UploadStatus(UploadStatusCode.SUCCESS, R.string.common_operation_success)
                )
            statusData.payments?.firstOrNull()?.state == PaymentState.FAILED ->
                storeStatusAndNavigate(
                    UploadStatus(UploadStatusCode.FAILED, R.string.payments_status_error_unknown,
                        message = statusData.payments?.firstOrNull()?.firstErrorMsg)
                )
        }
    }

    override fun onPollingStopped() {
        storeStatusAndNavigate(
            UploadStatus(UploadStatusCode.WAITING,
                R.string.payment_common_status_waiting_title,
                R.string.content_error_unknown_status)
        )
    }

    /**
     * PENDING, PROCESSING and NEW all count as still in progress, unlike the friend flow, which
     * ends on PENDING and PROCESSING.
     */
    override fun isStatusPending(statusData: PaymentResponse): Boolean {
        return  isInAnyState(PaymentResponseHelper.getFirstPayment(statusData), 
            PaymentState.PENDING,
            PaymentState.PROCESSING,
            PaymentState.NEW
        )
    }

    /**
     * The error is ignored, so a failed status request shows the waiting screen, not a failure.
     */
    override fun onStatusError(error: Throwable?) {
        onPollingStopped()
    }

    private class StringTypeToken : TypeToken<String>()
}
