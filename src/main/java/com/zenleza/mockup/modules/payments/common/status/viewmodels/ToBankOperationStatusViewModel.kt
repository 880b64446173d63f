/*
 * Tracks a bank transfer whose String id is read from the Scope, with retry settings taken once
 * from paymentStatusRetryDelegate. Every outcome except a failed payment goes through
 * showStatusAndNotify. That method builds an UploadStatus with buildStatusData and opens the
 * result screen, passing notifyPartnerIfNeeded as the callback. A failed payment instead drops the
 * stored PaymentTemplate and goes through storeStatusAndNavigate with the payment's first error
 * message. The transfer counts as pending while any payment is NEW or PENDING, and an error or a
 * stop both report WAITING.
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
import com.zenleza.mockup.template.PaymentTemplate
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class ToBankOperationStatusViewModel(
        statusInteractor: AsyncMapper<String, PaymentResponse>,
        router: Router,
        scope: Scope
) : OperationStatusViewModel<String, PaymentResponse>(statusInteractor = statusInteractor, router = router, scope = scope) {


    /**
     * minDuration holds the attempt count returned by maxAttempts, and maxDuration holds the
     * interval returned by retryInterval. Both delegate calls run once, at construction.
     */
    private val minDuration = paymentStatusRetryDelegate.bankMaxAttempts()
    private val maxDuration = paymentStatusRetryDelegate.bankRetryInterval()


    override val retryInterval: Int get() {
        return maxDuration
    }

    override val maxAttempts: Int get() {
        return minDuration
    }

    /**
     * An error is reported as WAITING with the unknown-status subtitle, not as FAILED, and
     * notifyPartnerIfNeeded is still passed as the callback.
     */
    override fun onStatusError(throwable: Throwable?) {
        showStatusAndNotify(UploadStatus.UploadStatusCode.WAITING)
    }

    /**
     * When polling stops without a final state, the result is reported as WAITING, since the
     * outcome is unknown.
     */
    override fun onPollingStopped() {
        showStatusAndNotify(UploadStatus.UploadStatusCode.WAITING)
    }

    override val inputData: String? get() {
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
                showStatusAndNotify(UploadStatus.UploadStatusCode.SUCCESS)
            }
            PaymentState.FAILED -> {
                // On this path the template is removed in every case, while notifyPartnerIfNeeded
                // keeps it in some cases.
                scope.removeValue(object : TypeToken<PaymentTemplate?>() {}.toString())
                storeStatusAndNavigate(buildStatusData(status = UploadStatus.UploadStatusCode.FAILED, errorMessage = countDataItems.firstErrorMsg))
            }
            else -> {
                // Reached when the first payment is in some other state. If no payment at all is
                // NEW or PENDING, the result is WAITING; otherwise nothing is reported.
                if (!isStatusPending(statusData)) {
                    showStatusAndNotify(UploadStatus.UploadStatusCode.WAITING)
                }
            }
        }
    }

    override fun isStatusPending(statusData: PaymentResponse): Boolean {
        return statusData.payments.orEmpty().any { isInAnyState(it, PaymentState.NEW, PaymentState.PENDING) }
    }


    private fun showStatusAndNotify(status: UploadStatus.UploadStatusCode) {
        syncUserAndOpenResultScreen(buildStatusData(status)) {
            notifyPartnerIfNeeded(it)
        }
    }

    /**
     * errorMessage is used only for FAILED. Any other code, such as SUCCESS or IN_PROCESS, yields
     * the SUCCESS status with the bank transfer subtitle.
     */
    private fun buildStatusData(status: UploadStatus.UploadStatusCode, errorMessage: String? = null): UploadStatus {
        return when (status) {
            UploadStatus.UploadStatusCode.WAITING -> UploadStatus(
                    status = UploadStatus.UploadStatusCode.WAITING,
                    progress = R.string.payment_common_status_waiting_title,
                    total = R.string.content_error_unknown_status
            )
            UploadStatus.UploadStatusCode.FAILED -> UploadStatus(
                    status = UploadStatus.UploadStatusCode.FAILED,
                    progress = R.string.payments_status_error_unknown,
                    message = errorMessage
            )
            else -> {
                UploadStatus(
                        status = UploadStatus.UploadStatusCode.SUCCESS,
                        progress = R.string.content_screen_result_success_text,
                        total = R.string.bank_account_transfer_success_subtitle
                )
            }
        }
    }

    /**
     * Returns early when the Scope holds no PaymentTemplate. The template is removed for a WAITING
     * result or for a positive templateId, and a null id becomes -1. Example: SUCCESS with
     * templateId 12 removes it, while SUCCESS with templateId 0 or null keeps it.
     */
    private fun notifyPartnerIfNeeded(statusData: UploadStatus) {
        val template = scope.getValue(object : TypeToken<PaymentTemplate?>() {}.toString()) as PaymentTemplate?
                ?: return
        val templateId: Int = template.templateId ?: -1
        if (statusData.status == UploadStatus.UploadStatusCode.WAITING || templateId > 0) {
            scope.removeValue(object : TypeToken<PaymentTemplate?>() {}.toString())
        }
    }
}
