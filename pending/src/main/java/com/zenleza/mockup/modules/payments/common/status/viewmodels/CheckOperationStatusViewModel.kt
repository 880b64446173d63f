package com.zenleza.mockup.modules.payments.common.status.viewmodels

import clientapp.swiftcom.org.R
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.core.domain.model.common.OperationParams
import com.zenleza.mockup.core.domain.model.common.OperationRef
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.modules.payments.common.status.OperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.AsyncMapper
import com.zenleza.mockup.scope.Scope
import u.a.a.f_2

/**
 * Poll settings and the operation reference come from operationRecord. When it is null, the input
 * is null and the base interval and attempt limit apply.
 */
open class CheckOperationStatusViewModel(
        statusInteractor: AsyncMapper<OperationRef, UploadStatus>,
        router: f_2,
        scope: Scope,
        private val operationRecord: OperationParams?,
        private val appLock: LifecycleTracker
) : OperationStatusViewModel<OperationRef, UploadStatus>(statusInteractor = statusInteractor, router = router, scope = scope) {


    /**
     * Falls back to the base interval when there is no record or its interval is null.
     */
    override fun getRetryInterval(): Int {
        return operationRecord?.interval ?: super.getRetryInterval()
    }

    override fun getMaxAttempts(): Int {
        return operationRecord?.maxAttempts ?: super.getMaxAttempts()
    }

    /**
     * Any polling error ends as FAILED, and the throwable's message, possibly null, becomes the
     * details.
     */
    override fun onStatusError(throwable: Throwable?) {
        storeStatusAndNavigate(UploadStatus(
                status = UploadStatus.UploadStatusCode.FAILED,
                statusTitleResContent = R.string.payments_status_error_unknown,
                statusDetails = throwable?.message
        ))
    }

    /**
     * Reports paused whenever appLock is tracking.
     */
    override fun isPaused(): Boolean {
        return appLock.isTracking
    }

    override fun onPollingStopped() {
        storeStatusAndNavigate(UploadStatus(
                status = UploadStatus.UploadStatusCode.WAITING,
                statusTitleResContent = R.string.payment_common_status_waiting_title,
                statusDescriptionResContent = R.string.payment_common_status_waiting_subtitle
        ))
    }

    override fun getInputData(): OperationRef? {
        return operationRecord?.operationGuid
    }

    /**
     * Only SUCCESS syncs the user before the result screen. FAILED is stored and shown directly,
     * and other codes are ignored here.
     */
    override fun handleStatusData(statusData: UploadStatus) {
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
     * True when the reference has a non-empty operationId or an index other than -1.
     */
    override fun isResultPresent(data: OperationRef?): Boolean {
        return data?.operationId.isNullOrEmpty().not() || data?.index != -1
    }

    override fun isInProcess(statusData: UploadStatus): Boolean {
        return statusData.status == UploadStatus.UploadStatusCode.IN_PROCESS
    }

}
