/*
 * Uploads a local file as a verification document and returns the server response as a Single.
 * attachmentHelper processes the file first, and the label of its first attachment becomes the
 * request content. An empty label fails the chain with UnknownErrorException. The request is sent
 * through serviceConfig and held back while appLockManager reports the app as locked. The file is
 * deleted once the call answers. serviceConfig, appLockManager, executeRequest and successOrError
 * come from ApiResponseHandler2.
 */
package com.zenleza.mockup.attachment.download

import android.text.TextUtils
import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.exceptions.UnknownErrorException
import com.zenleza.mockup.document.api.DocumentSource
import com.zenleza.mockup.contracts.AttachmentProcessor
import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.document.FileAttachmentRequest
import com.zenleza.mockup.document.UploadDocumentFileResponse
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.model.FileSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

class FileAttachmentRepository(private val attachmentHelper: AttachmentProcessor): ApiResponseHandler2(), DocumentSource {

    override fun fetchDocument(path: String, fileType: DocumentPhotoType, imageOrientation: Int): Single<UploadDocumentFileResponse> {
        val file = File(path)
        val fileSource = FileSource(file, true)

        return attachmentHelper.processAttachment(fileSource, ResourceUtils.appContext(), true, imageOrientation, true)
                // Taken first, then moved to the IO thread: an Observable's subscribeOn ended by firstOrError could
                // interrupt that thread while the upload below still ran on it.
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .flatMap { attachment ->
                    when {
                        // TextUtils.isEmpty is true for both null and an empty string, so the else
                        // branch only runs with a non-empty label.
                        TextUtils.isEmpty(attachment.label) -> Single.error<UploadDocumentFileResponse>(UnknownErrorException())
                        else -> {
                            val label = attachment.label
                            Preconditions.requireNotNull(label)
                            val request = FileAttachmentRequest(
                                    name = file.name,
                                    content = label!!,
                                    fileType = fileType)

                            // The call is created once here and is only executed inside the
                            // deferred block, after any wait for unlock.
                            val call = serviceConfig.uploadVerificationDocumentFile(request)
                            // While the app is locked the request waits until it gets unlocked
                            Single.defer {
                                // Because it runs inside defer, this lock check happens at
                                // subscription time rather than while the chain is being
                                // assembled.
                                if (appLockManager.isLocked()) {
                                    LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                                    // Only the first unlock event is used, so later lock and
                                    // unlock cycles do not resend the request.
                                    appLockManager.unlockEvents()
                                            .doOnNext { LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.") }
                                            .firstOrError()
                                            .flatMap { executeRequest(call, true, UploadDocumentFileResponse::class.java) }
                                } else {
                                    executeRequest(call, true, UploadDocumentFileResponse::class.java)
                                }
                            }
                                    .flatMap { result ->
                                        file.delete()
                                        // The file is already deleted by this point, before
                                        // successOrError judges the result, so it is gone for
                                        // error responses too. If executeRequest itself errors,
                                        // the delete is skipped.
                                        successOrError(result)
                                    }
                        }
                    }
                }
    }
}
