/*
 * Predicts the upload size by building the same request the upload would send. It reads the whole
 * file, Base64-encodes it, wraps it with the template id in a TemplateFileRequest, serializes that
 * with Gson and counts the bytes of the UTF-8 text.
 */
package com.zenleza.mockup.transfer.freelancer.bank.verification.upload

import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.linkedaccount.TemplateFileRequest
import com.zenleza.mockup.files.Base64Encoder
import com.zenleza.mockup.document2.FilePayload
import io.reactivex.rxjava3.core.Single
import java.io.File

/**
 * Measures the size in bytes of the JSON payload that uploading a file would send.
 */
class FileSizeCalculator {
    /**
     * The work is deferred until subscription, so read or encoding errors reach the subscriber's
     * error path.
     */
    fun observeSize(file: File, templateId: Int): Single<Int> = Single.fromCallable { file.size(templateId) }

    private fun File.size(templateId: Int): Int {
        val name = this.name
        val base64 = Base64Encoder().encode(readBytes())

        val photoInfo = TemplateFileRequest(templateId, fileAttach = FilePayload(name, base64))

        // Kotlin's toByteArray defaults to UTF-8, so the count is in bytes, not characters.
        return GsonUtils.toJson(photoInfo).toByteArray().size
    }
}
