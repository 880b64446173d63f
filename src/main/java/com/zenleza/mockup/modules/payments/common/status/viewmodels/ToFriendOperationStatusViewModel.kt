package com.zenleza.mockup.modules.payments.common.status.viewmodels

import clientapp.swiftcom.org.R
import com.zenleza.mockup.api.version.ApiVersion
import com.zenleza.mockup.api.version.InvoiceTemplate
import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.PaymentState
import com.zenleza.mockup.model.transfer.RecipientType
import com.zenleza.mockup.model.transfer.UploadRequest
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.model.transfer.UploadStatus.UploadStatusCode
import com.zenleza.mockup.modules.payments.common.status.OperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.AsyncMapper
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

/**
 * Polls the status of a transfer to a friend. Only the first payment in the response decides the
 * outcome.
 */
internal class ToFriendOperationStatusViewModel(
    private val analytics: AnalyticsTracker,
    statusInteractor: AsyncMapper<String, PaymentResponse>,
    router: Router,
    scope: Scope
) : OperationStatusViewModel<String, PaymentResponse>(statusInteractor = statusInteractor, router = router, scope = scope) {
    /**
     * Maximum attempts to check the status.
     * This parameter show how much times will try to get operation status.
     */
    override val maxAttempts: Int = paymentStatusRetryDelegate.friendMaxAttempts()

    /**
     * Interval between requests to get operation status.
     * This parameter show how often will try to get operation status.
     */
    override val retryInterval: Int = paymentStatusRetryDelegate.friendRetryInterval()

    /**
     * Input for the status requests, read from the scope.
     */
    override val inputData: String?
        get() = scope.getValue<String>(StringTypeToken().toString())

    /**
     * Handles received status data.
     */
    override fun finalStatus(statusData: PaymentResponse) {
        when {
            // Pending and processing end the check with the waiting screen here, because
            // isStatusPending counts only NEW as still new.
            statusData.payments?.firstOrNull()?.state in listOf(PaymentState.PENDING, PaymentState.PROCESSING) ->
                onPollingStopped()
            statusData.payments?.firstOrNull()?.state == PaymentState.COMPLETED -> {
                // Analytics is sent only for completed payments, before the result screen opens.
                trackPaymentEntry()
                syncUserAndOpenResultScreen(
                    UploadStatus(
                        UploadStatusCode.SUCCESS,
                        R.string.content_screen_result_success_text
                    )
                ) { uploadStatus ->
                    val saveTemplate = scope.getValue<Boolean>("payment_result_save_template") ?: false
                    // The template is stored only if the status handed to the callback is still
                    // SUCCESS and the user asked to save. A missing flag counts as false.
                    if (uploadStatus.status == UploadStatusCode.SUCCESS && saveTemplate)
                        // If there is no first payment, nothing is stored.
                        statusData.payments?.firstOrNull()?.let { payment ->
                            scope.setValue(
                                SaveTemplateTypeToken().toString(),
                                InvoiceTemplate(title = payment.id, templateVersion = ApiVersion.V2)
                            )
                        }
                }
            }
            // The first error message becomes the description. It may be null.
            statusData.payments?.firstOrNull()?.state == PaymentState.FAILED ->
                storeStatusAndNavigate(
                    UploadStatus(
                        UploadStatusCode.FAILED,
                        R.string.payments_status_error_unknown,
                        message = statusData.payments?.firstOrNull()?.firstErrorMsg
                    )
                )
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Sends the analytics event matching where the payment was started from.
     */
    private fun trackPaymentEntry() {
        // The template flag takes priority over the entry point. A missing flag counts as false.
        if (scope.getValue<Boolean>("payment_to_friend_from_template") == true) {
            analytics.track(AnalyticsEvent.PAY_FRIEND_TEMPLATE)
            return
        }

        val paymentEntryPoint =
            (scope.getValue<UploadRequest>(StatusTypeToken().toString()))
        // A missing request counts as a plain payment. Only a recipient other than NEW counts as
        // coming from the address book.
        if (paymentEntryPoint != null && paymentEntryPoint.type != RecipientType.NEW) {
            analytics.track(AnalyticsEvent.PAY_FRIEND_ADDRESSBOOK)
        } else {
            analytics.track(AnalyticsEvent.PAY_FRIEND)
        }
    }

    /**
     * Shows the waiting status.
     */
    override fun onPollingStopped() {
        storeStatusAndNavigate(
            UploadStatus(
                UploadStatusCode.WAITING,
                R.string.payment_common_status_waiting_title,
                R.string.payment_common_status_waiting_subtitle
            )
        )
    }

    /**
     * Invoked when [statusInteractor] return error.
     * @param error - current error
     */
    override fun onStatusError(error: Throwable?) {
        // Any error, including a null one, shows the waiting screen rather than a failure.
        onPollingStopped()
    }

    /**
     * Checks whether the first payment of the response is new.
     * @param statusData - payment response that needs to check
     */
    override fun isStatusPending(statusData: PaymentResponse): Boolean {
        // Null payments or an empty list give false.
        return (statusData.payments?.firstOrNull()?.state == PaymentState.NEW)
    }

    /**
     * The token's toString is the type name, e.g. "java.lang.String". It serves as the scope key,
     * so every String value read this way shares one key.
     */
    private class StringTypeToken : TypeToken<String>()
    private class StatusTypeToken : TypeToken<UploadRequest>()
    private class SaveTemplateTypeToken : TypeToken<InvoiceTemplate>()
}
