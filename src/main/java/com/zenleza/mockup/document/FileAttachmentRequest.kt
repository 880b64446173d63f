/*
 * Gson request body that attaches a file by name, content string and photo type. Equality, hashing
 * and string form are written by hand over all three fields.
 */
package com.zenleza.mockup.document

import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType
import com.google.gson.annotations.SerializedName

class FileAttachmentRequest(
        @SerializedName("name") private val name: String,
        @SerializedName("content") private val content: String,
        @SerializedName("type") private val fileType: DocumentPhotoType
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileAttachmentRequest) return false

        if (name != other.name) return false
        if (content != other.content) return false
        if (fileType != other.fileType) return false

        return true
    }

    override fun hashCode(): Int {
        // All three fields are non-null, so each hashCode is called without null checks.
        var result = name.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + fileType.hashCode()
        return result
    }

    override fun toString(): String {
        // The full content string is embedded, so the result grows with the size of the attached
        // content.
        return "FileAttachmentRequest(name=$name, content=$content, type=$fileType)"
    }


}
