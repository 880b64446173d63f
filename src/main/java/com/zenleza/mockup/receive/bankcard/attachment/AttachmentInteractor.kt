/*
 * Uploads a bank-card document. It wraps the file's name and label in a FileAttachment and builds
 * the update request, then defers sending until subscription. If settings report the app locked at
 * that moment, it waits for the first unlock event before mapping responses. Any mapped response
 * then passes through successOrError2.
 */
package com.zenleza.mockup.receive.bankcard.attachment

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.model.FileSource
import com.zenleza.mockup.document2.FilePayload
import com.zenleza.mockup.payment.dto.attachment.FileAttachment
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Single

class AttachmentInteractor():ApiResponseHandler2(), BankCardSubmitter {

    override fun submitCard(attachment: FileSource): Single<Unit> {
        val fileAttachment = FileAttachment()

        // A null name or label throws right here, before any Single exists.
        fileAttachment.setFile(
            FilePayload(attachment.name!!, attachment.label!!)
        )

        val request = serviceConfig.updateBankCardDocument(fileAttachment)

        // defer runs the lock check at subscription time, not when submitCard is called.
        val single = Single.defer {
            if (settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                // firstOrError fails the request if the unlock stream ends without emitting.
                return@defer settingsService.unlockEvents()
                    .doOnNext {
                        LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
                    }.firstOrError()
                    .flatMap { mapResponses(request, true, Unit::class.java) }
            }

            mapResponses(request, true, Unit::class.java)
        }
        return single.flatMap { successOrError2(it) }
    }
}
