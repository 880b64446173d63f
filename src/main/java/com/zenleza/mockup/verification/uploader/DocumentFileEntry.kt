/*
 * Pairs an uploaded file id with its photo type. The SerializedName keys fix the JSON field names,
 * and toString returns that JSON through Gson.
 */
package com.zenleza.mockup.verification.uploader

import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType
import com.zenleza.mockup.core.utils.GsonUtils
import com.google.gson.annotations.SerializedName

class DocumentFileEntry(
        @SerializedName("documentFileId") private val documentFileId: Int,
        @SerializedName("fileType") private val fileType: DocumentPhotoType
) {
    override fun toString(): String {
        return GsonUtils.toJson(this)
    }
}
