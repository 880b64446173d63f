/*
 * Tracks an operation identified by an OperationRef, taking its retry interval, attempt limit and
 * input from an optional OperationParams, and falling back to the base class values when that
 * record is null. Each outcome becomes an UploadStatus: an error becomes FAILED with the
 * throwable's message, a stop becomes WAITING, and a final status is routed by its code. Only
 * IN_PROCESS counts as pending. isPaused hands the LifecycleTracker's isTracking flag to the base
 * class.
 */
package com.zenleza.mockup.modules.payments.common.status.viewmodels

import clientapp.swiftcom.org.R
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.core.domain.model.common.OperationParams
import com.zenleza.mockup.core.domain.model.common.OperationRef
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.modules.payments.common.status.OperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.AsyncMapper
import com.zenleza.mockup.scope.Scope
import ru.terrakok.cicerone.Router

open class CheckOperationStatusViewModel(
        statusInteractor: AsyncMapper<OperationRef, UploadStatus>,
        router: Router,
        scope: Scope,
        private val operationRecord: OperationParams?,
        private val appLock: LifecycleTracker
) : OperationStatusViewModel<OperationRef, UploadStatus>(statusInteractor = statusInteractor, router = router, scope = scope) {


    override val retryInterval: Int get() {
        return operationRecord?.interval ?: super.retryInterval
    }

    override val maxAttempts: Int get() {
        return operationRecord?.maxAttempts ?: super.maxAttempts
    }

    /**
     * The message is null when the throwable is null or has no message.
     */
    override fun onStatusError(throwable: Throwable?) {
        storeStatusAndNavigate(UploadStatus(
                status = UploadStatus.UploadStatusCode.FAILED,
                progress = R.string.payments_status_error_unknown,
                message = throwable?.message
        ))
    }

    override fun isPaused(): Boolean {
        return appLock.isTracking
    }

    override fun onPollingStopped() {
        storeStatusAndNavigate(UploadStatus(
                status = UploadStatus.UploadStatusCode.WAITING,
                progress = R.string.payment_common_status_waiting_title,
                total = R.string.payment_common_status_waiting_subtitle
        ))
    }

    override val inputData: OperationRef? get() {
        return operationRecord?.operationGuid
    }

    /**
     * SUCCESS goes through syncUserAndOpenResultScreen and FAILED through storeStatusAndNavigate.
     * Any other code, IN_PROCESS included, makes no call here.
     */
    override fun finalStatus(statusData: UploadStatus) {
        when (statusData.status) {
            UploadStatus.UploadStatusCode.SUCCESS -> {
                syncUserAndOpenResultScreen(statusData)
            }
            UploadStatus.UploadStatusCode.FAILED -> {
                storeStatusAndNavigate(statusData)
            }
            else -> {
                // on going
            }
        }
    }

    /**
     * True when operationId is non-empty or index is anything but -1, and a null index counts as
     * -1. Example: operationId "" with index 3 gives true, while a null ref gives false.
     */
    override fun hasInput(data: OperationRef?): Boolean {
        return data?.operationId.isNullOrEmpty().not() || (data?.index ?: -1) != -1
    }

    override fun isStatusPending(statusData: UploadStatus): Boolean {
        return statusData.status == UploadStatus.UploadStatusCode.IN_PROCESS
    }

}
