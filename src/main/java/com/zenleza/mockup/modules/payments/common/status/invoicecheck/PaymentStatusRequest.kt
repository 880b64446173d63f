/*
 * Checks the operation id and loads the card-load result for it through PaymentStatusDelayed under
 * Single.defer. PaymentStatusMapper then turns the BalanceInfo holder into an UploadStatus.
 */
package com.zenleza.mockup.modules.payments.common.status.invoicecheck

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.core.domain.model.common.OperationRef
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.balance.model.BalanceInfo
import com.zenleza.mockup.model.transfer.UploadStatus
import io.reactivex.rxjava3.core.Single

class PaymentStatusRequest : ApiResponseHandler2(), AsyncMapper<OperationRef, UploadStatus> {

    override fun execute(inputData: OperationRef): Single<UploadStatus> {
        val operationId = inputData.operationId
        Preconditions.requireNotNull(operationId)
        val single = rest.getCardLoad(operationId)
        // No error step precedes the mapper, so disabled holders reach PaymentStatusMapper and
        // become IN_PROCESS or FAILED statuses rather than errors.
        return Single.defer(PaymentStatusDelayed<BalanceInfo>(this, single, true, BalanceInfo::class.java))
                .flatMap(PaymentStatusMapper)
    }

}
