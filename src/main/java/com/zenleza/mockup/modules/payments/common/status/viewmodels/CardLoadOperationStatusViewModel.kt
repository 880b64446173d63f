/*
 * Status screen logic for a card load: polling comes from CheckOperationStatusViewModel, and this
 * class only overrides the two outcomes where no final answer arrives. A request error and stopped
 * polling both lead to a WAITING result screen through storeStatusAndNavigate.
 */
package com.zenleza.mockup.modules.payments.common.status.viewmodels

import clientapp.swiftcom.org.R
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.OperationParams
import com.zenleza.mockup.core.domain.model.common.OperationRef
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.AsyncMapper
import com.zenleza.mockup.scope.Scope
import ru.terrakok.cicerone.Router

class CardLoadOperationStatusViewModel(statusInteractor: AsyncMapper<OperationRef, UploadStatus>, router: Router, operationConfig: OperationParams?,
                                       appLock: LifecycleTracker, scope: Scope, dataRepository: ServiceLocator)
    : CheckOperationStatusViewModel(statusInteractor,
        router,
        scope,
        operationConfig,
        appLock) {
    override fun onStatusError(e: Throwable?) {
        // A null throwable or an empty message falls back to the generic unknown-error string; a
        // message such as "Timeout" becomes the title as is.
        val errorMessage = if (!e?.message.isNullOrEmpty()) e?.message
        else ResourceUtils.string(R.string.error_common_unknown)
        // The title is passed as ready text rather than a resource id, because it may come from
        // the exception.
        val status = UploadStatus(UploadStatus.UploadStatusCode.WAITING, title = errorMessage, message = ResourceUtils.string(R.string.content_error_unknown_status))
        storeStatusAndNavigate(status)
    }

    override fun onPollingStopped() {
        // Unlike onStatusError, the title here is always the generic unknown-error resource.
        val status = UploadStatus(UploadStatus.UploadStatusCode.WAITING, R.string.error_common_unknown, R.string.content_error_unknown_status)
        storeStatusAndNavigate(status)
    }
}
