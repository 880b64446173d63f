/*
 * Classifies the status of a payment for a transfer, identified by a String read from the shared
 * scope, and turns the first payment's state into a result screen. The retry limits, input key and
 * state checks are overridden hooks of OperationStatusViewModel, which calls finalStatus and
 * isStatusPending with each PaymentResponse. Errors and stopped polling both end on the same
 * WAITING status, never on FAILED. PENDING, PROCESSING and COMPLETED all count as success, and a
 * success may store an InvoiceTemplate in the scope for a later screen.
 */
package com.zenleza.mockup.modules.payments.common.status.viewmodels

import com.zenleza.mockup.api.version.ApiVersion
import com.zenleza.mockup.api.version.InvoiceTemplate
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.PaymentState
import com.zenleza.mockup.antifraud.PaymentResponseHelper
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.modules.payments.common.status.OperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.AsyncMapper
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

internal class ToWmOperationStatusViewModel(
    statusInteractor: AsyncMapper<String, PaymentResponse>,
    router: Router,
    scope: Scope
) : OperationStatusViewModel<String, PaymentResponse>(statusInteractor = statusInteractor, router = router, scope = scope) {

    /**
     * Both limits are read once from the delegate at construction, so the getters below return the
     * same values for the whole life of the view model.
     */
    private val maxAttemptsValue = paymentStatusRetryDelegate.wmMaxAttempts
    private val retryIntervalValue = paymentStatusRetryDelegate.wmRetryInterval

    override val retryInterval: Int
        get() = retryIntervalValue

    override val maxAttempts: Int
        get() = maxAttemptsValue

    /**
     * Any error, including a null one, takes the same path as stopped polling, so an error alone
     * never shows a FAILED result.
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

    /**
     * The scope key is the TypeToken's toString, the text form of the String type, so any code
     * sharing this value must build its key the same way.
     */
    override val inputData: String?
        get() = scope.getValue(StatusKeyTypeToken().toString())

    override fun finalStatus(statusData: PaymentResponse) {
        // Only the first payment is looked at; a null or empty payments list does nothing and
        // navigates nowhere.
        statusData.payments?.firstOrNull()?.let { payment ->
            when (payment.state) {
                // PENDING and PROCESSING are treated as success here because isStatusPending below
                // treats only NEW as still pending.
                PaymentState.PENDING, PaymentState.PROCESSING, PaymentState.COMPLETED -> {
                    syncUserAndOpenResultScreen(
                        UploadStatus(UploadStatus.UploadStatusCode.SUCCESS, clientapp.swiftcom.org.R.string.content_wm_result_title, clientapp.swiftcom.org.R.string.content_wm_result_subtitle)
                    ) {
                        // If the flag was never put in the scope, it defaults to false and no
                        // template is saved.
                        val isChecked = scope.getValue("payment_result_save_template") ?: false
                        // The template is stored only when the status handed back to the callback
                        // is still SUCCESS and the user flag is set.
                        if (it.status == UploadStatus.UploadStatusCode.SUCCESS && isChecked) {
                            // The payment id becomes the template title; the template is stored
                            // under the key built from the InvoiceTemplate TypeToken.
                            val savedTemplate = InvoiceTemplate(
                                title = payment.id,
                                templateVersion = ApiVersion.V2
                            )
                            scope.setValue(SavedTemplateTypeToken().toString(), savedTemplate)
                        }
                    }
                }
                PaymentState.FAILED -> {
                    storeStatusAndNavigate(
                        UploadStatus(UploadStatus.UploadStatusCode.FAILED, clientapp.swiftcom.org.R.string.payments_status_error_unknown, message = payment.firstErrorMsg)
                    )
                }
                else -> {
                    // A NEW payment leaves the screen untouched here; any other unlisted state
                    // ends with the WAITING status.
                    if (!isStatusPending(statusData)) {
                        onPollingStopped()
                    }
                }
            }
        }
    }

    override fun isStatusPending(statusData: PaymentResponse): Boolean {
        return PaymentResponseHelper.getFirstPayment(statusData)?.state == PaymentState.NEW
    }

    private class StatusKeyTypeToken : TypeToken<String>()

    private class SavedTemplateTypeToken : TypeToken<InvoiceTemplate>()
}
