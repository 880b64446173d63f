/*
 * Measures a document upload by building a DocumentBody from the file's name, Base64 content, type
 * and document id, serialising it with Gson and counting the JSON's bytes.
 */
package com.zenleza.mockup.verification.uploader

import com.zenleza.mockup.files.Base64Encoder
import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.network.DocumentBody
import io.reactivex.rxjava3.core.Single
import java.io.File

class FileSizeCalculator {
    private fun computeSize(file: File, docType: DocumentPhotoType, docId: Int): Int {
        val fileName = file.name
        val encodedFile = Base64Encoder().encode(file.readBytes())
        val body = DocumentBody(fileName, encodedFile, docType, docId)
        val json = GsonUtils.toJson(body)
        return json.toByteArray().size
    }

    fun calculateSizeAsync(file: File, docType: DocumentPhotoType, docId: Int): Single<Int> {
        // fromCallable defers the file read to subscription, so a read error arrives as onError.
        return Single.fromCallable { computeSize(file, docType, docId) }
    }
}
