/*
 * Converts a card-load response holder into an UploadStatus without reading the BalanceInfo value.
 * Only enabled, the error code and the error messages decide the result.
 */
package com.zenleza.mockup.modules.payments.common.status.invoicecheck

import clientapp.swiftcom.org.R
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.balance.model.BalanceInfo
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.model.transfer.UploadStatus.UploadStatusCode
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

object PaymentStatusMapper : Function<ParamsHolder<BalanceInfo>, SingleSource<out UploadStatus>> {
    override fun apply(response: ParamsHolder<BalanceInfo>): SingleSource<out UploadStatus> {
        val result = UploadStatus()
        if (!response.enabled) {
            // A disabled response whose error code equals AppConfig's paymentInProcessCode is
            // treated as still in progress, not as failed.
            if (response.source.errorCode == AppConfig.instance.paymentInProcessCode) {
                result.status = UploadStatusCode.IN_PROCESS
                result.progress = R.string.payments_result_in_progress
                result.total = R.string.payments_result_in_progress_hint
                return Single.just(result)
            }
            result.status = UploadStatusCode.FAILED
            result.progress = R.string.payments_status_error_unknown
            // Only the first message is used; a null or empty list leaves message unset.
            if (!response.source.errorMsgs.isNullOrEmpty()) result.message = response.source.errorMsgs!![0]
            return Single.just(result)
        }
        // Any enabled response counts as SUCCESS with the sent-success text.
        result.status = UploadStatusCode.SUCCESS
        result.progress = R.string.content_common_payment_result_sent_success
        return Single.just(result)
    }

}
