/*
 * Uploads a file as Base64 inside a JSON body and streams the progress as an Observable. Each
 * public method gives createUploadObservable an endpoint, a lazy byte builder and a response
 * class. That method posts the bytes through ProgressRequestBody, emits one ProgressValue per
 * written segment, then a final one that carries the parsed response. Failures reach subscribers
 * as ServerException, ApiException, UnknownErrorException or NetworkUnavailableException.
 */
package com.zenleza.mockup.network

import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.api.ErrorResponse
import com.zenleza.mockup.files.Base64Encoder
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.config.ErrorCodes
import com.zenleza.mockup.restore.errors.RestoreException.ServerException
import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.document.UploadDocumentFileResponse
import com.zenleza.mockup.linkedaccount.TemplateFileRequest
import com.zenleza.mockup.model.IntPair
import com.zenleza.mockup.model.ProgressValue
import com.zenleza.mockup.document2.FilePayload
import com.zenleza.mockup.exceptions.ApiException
import com.zenleza.mockup.exceptions.NetworkUnavailableException
import com.zenleza.mockup.exceptions.UnknownErrorException
import io.reactivex.rxjava3.core.Observable
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import java.io.File

class DocumentUploader(private val restClient: AuthService) {

    /**
     * The file name and its Base64 content are wrapped in a FilePayload inside a
     * TemplateFileRequest, and even a successful response is parsed as ErrorResponse.
     */
    fun uploadProofOfBankAccount(file: File, templateId: Int): Observable<ProgressValue<ErrorResponse>> {
        return createUploadObservable(
            endpoint = "v1/document/ProofOfBankAccountDocument",
            bytesProvider = {
                val filePayload = FilePayload(
                    file.name,
                    file.encodeBase64(),
                )
                val body = TemplateFileRequest(
                    templateId = templateId,
                    fileAttach = filePayload,
                )

                GsonUtils.toJson(body)
                    .toByteArray()
            },
            clazz = ErrorResponse::class.java,
        )
    }

    /**
     * templateId is sent as the documentId field of DocumentBody.
     */
    fun uploadVerificationDocument(
        file: File,
        docType: DocumentPhotoType,
        templateId: Int,
    ): Observable<ProgressValue<UploadDocumentFileResponse>> {
        return createUploadObservable(
            endpoint = "v2/user/verification/document/file",
            bytesProvider = {
                val body = DocumentBody(file.name, file.encodeBase64(), docType, templateId)
                GsonUtils.toJson(body)
                    .toByteArray()
            },
            clazz = UploadDocumentFileResponse::class.java,
        )
    }

    private fun <T> createUploadObservable(
        endpoint: String,
        bytesProvider: () -> ByteArray,
        clazz: Class<out T>,
    ): Observable<ProgressValue<T>> {
        return Observable.create { emitter ->
            try {
                // The bytes are built only on subscription, so a failure while reading the file
                // lands in the catch and becomes NetworkUnavailableException.
                val bytes: ByteArray = bytesProvider()
                val requestBody = ProgressRequestBody(bytes = bytes) {
                    // Progress items stop once the subscriber disposes, but the upload itself
                    // keeps writing.
                    if (!emitter.isDisposed) {
                        emitter.onNext(ProgressValue(it, null))
                    }
                }
                val request = Request.Builder()
                    .url(restClient.baseUrl + endpoint)
                    .post(requestBody)
                    .build()

                val result = restClient.client.newCall(request).execute()
                val data = parseBody(result, clazz)
                if (!emitter.isDisposed) {
                    // The final item reports full progress (size, size) together with the data,
                    // while every progress item carries null data.
                    emitter.onNext(ProgressValue(IntPair(bytes.size, bytes.size), data))
                    emitter.onComplete()
                }
            } catch (e: Throwable) {
                LogDispatcher.logMessage(e)
                // Exceptions thrown by parseBody pass through unchanged; anything else, such as an
                // IOException from execute(), is replaced by NetworkUnavailableException.
                when (e) {
                    is ServerException,
                    is ApiException,
                    is UnknownErrorException,
                    -> {
                        emitter.onError(e)
                    }

                    else -> {
                        emitter.onError(NetworkUnavailableException())
                    }
                }
            }
        }
    }

    /**
     * A 2xx body is parsed into clazz; any other body is read as ErrorResponse and turned into an
     * exception, so this never returns for a failed response.
     */
    private fun <T> parseBody(response: Response, clazz: Class<out T>): T {
        val body = response.body?.string()
        body.requireNotNull()

        if (response.isSuccessful) {
            val data = GsonUtils.fromJson<T>(body, clazz)
            data.requireNotNull()
            return data
        }

        val errorResponse = GsonUtils.fromJson<ErrorResponse>(body, ErrorResponse::class.java)
            ?: throw UnknownErrorException()

        // The serverError code takes priority over the message, and ServerException gets a null
        // message when errorMsgs is absent or empty.
        if (errorResponse.errorCode == ErrorCodes.serverError) {
            val errorMessage = errorResponse.errorMsgs?.firstOrNull()
            throw ServerException(errorMessage)
        }

        val errorMessage = errorResponse.errorMsgs?.firstOrNull()
        // Only the first message is checked, so an empty first message falls through to
        // UnknownErrorException.
        if (!errorMessage.isNullOrEmpty()) {
            throw ApiException(errorMessage)
        }

        throw UnknownErrorException()
    }

    private fun File.encodeBase64(): String {
        val bytes = readBytes()
        return Base64Encoder().encode(bytes)
    }

    /**
     * Sends a prebuilt byte array in SEGMENT_SIZE chunks and flushes after each one, so the
     * callback follows the bytes handed to the sink.
     */
    private class ProgressRequestBody constructor(
        private val bytes: ByteArray,
        private val action: (IntPair) -> Unit,
    ) : RequestBody() {

        /**
         * An exact length lets OkHttp send a Content-Length header instead of using chunked
         * encoding.
         */
        override fun contentLength(): Long = bytes.size.toLong()

        override fun contentType(): MediaType = requireNotNull("application/json; charset=utf-8".toMediaTypeOrNull())

        override fun writeTo(sink: BufferedSink) {
            // report the initial progress
            val totalCount: Int = bytes.size
            var uploadedCount = 0
            action(IntPair(totalCount, uploadedCount))
            // write the content
            do {
                val size = SEGMENT_SIZE
                // The last segment is cut to the remainder: 12,000 bytes are written as 5,120,
                // 5,120 and 1,760. Because this is a do-while loop, an empty array still writes
                // zero bytes once and reports (0, 0) twice.
                val currCount = if (uploadedCount + size > totalCount) totalCount - uploadedCount else size
                sink.write(bytes, uploadedCount, currCount)
                sink.flush()
                uploadedCount += currCount
                action(IntPair(totalCount, uploadedCount))
            } while (uploadedCount < totalCount)
        }

        companion object {
            private const val SEGMENT_SIZE = 5 * 1024 // 5KB
        }
    }
}
