/*
 * Tracks a Yandex recharge invoice by an Int read from the shared Scope, and treats OPEN,
 * ON_VERIFICATION and WAITING_FOR_AUTOMATIC_ADMISSION as pending. The retry settings are read from
 * paymentStatusRetryDelegate once, at construction. BLOCKED, REJECTED and REFUNDED open a FAILED
 * result and SUCCEED opens a SUCCESS result, each with its own Yandex texts. An error and a stop
 * both show the same WAITING status with the unknown-status subtitle.
 */
package com.zenleza.mockup.modules.payments.common.status.viewmodels

import clientapp.swiftcom.org.R
import com.zenleza.mockup.core.domain.model.common.InvoiceInfoState
import com.zenleza.mockup.core.domain.model.common.InvoiceState
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.modules.payments.common.status.OperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.AsyncMapper
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class FromYandexOperationStatusViewModel(
        statusInteractor: AsyncMapper<Int, InvoiceInfoState>,
        router: Router,
        scope: Scope
) : OperationStatusViewModel<Int, InvoiceInfoState>(statusInteractor = statusInteractor, router = router, scope = scope) {

    /**
     * minDuration holds the delegate's attempt count and is what maxAttempts returns. maxDuration
     * holds the retry interval returned by retryInterval. Both are read once, when the object is
     * built.
     */
    private val minDuration: Int = paymentStatusRetryDelegate.yandexMaxAttempts
    private val maxDuration: Int = paymentStatusRetryDelegate.yandexRetryInterval

    override val retryInterval: Int get() {
        return maxDuration
    }

    override val maxAttempts: Int get() {
        return minDuration
    }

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

    override val inputData: Int? get() {

        // The key is the string form of a TypeToken for Int. A missing value throws
        // IllegalArgumentException, and a value of another type fails the cast, so this getter
        // never returns null.
        return scope.getValue(object : TypeToken<Int>() {}.toString()) as Int? ?:
                throw IllegalArgumentException("Required value was null.".toString())
    }

    /**
     * Any other state, the pending ones included, makes no call here.
     */
    override fun finalStatus(statusData: InvoiceInfoState) {
        when (statusData.state) {
            InvoiceState.BLOCKED,
            InvoiceState.REJECTED,
            InvoiceState.REFUNDED -> syncUserAndOpenResultScreen(UploadStatus(
                    status = UploadStatus.UploadStatusCode.FAILED,
                    progress = R.string.result_common_payment_declined,
                    total = R.string.result_recharge_yandex_subtitle_failed))
            InvoiceState.SUCCEED -> syncUserAndOpenResultScreen(UploadStatus(
                    status = UploadStatus.UploadStatusCode.SUCCESS,
                    progress = R.string.result_recharge_yandex_title_success,
                    total = R.string.result_recharge_yandex_subtitle_success))

            else -> {
            }
        }
    }

    override fun isStatusPending(statusData: InvoiceInfoState): Boolean {
        val state = statusData.state
        return state == InvoiceState.OPEN
                || state == InvoiceState.ON_VERIFICATION
                || state == InvoiceState.WAITING_FOR_AUTOMATIC_ADMISSION
    }
}
