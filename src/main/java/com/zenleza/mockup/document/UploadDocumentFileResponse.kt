/*
 * Gson response model for a file upload that returns the new file id or an error code and
 * messages. Equality, hashing and string form are written by hand over all three fields.
 */
package com.zenleza.mockup.document

import com.google.gson.annotations.SerializedName

class UploadDocumentFileResponse {
    @SerializedName("fileId") var fileId: Int = 0
        private set
    /**
     * Unlike in CreateDocumentResponse, errorCode here can be read from outside. Both numeric
     * fields stay 0 when the JSON omits them.
     */
    @SerializedName("errorCode") var errorCode: Int = 0
        private set
    @SerializedName("errorMsgs") private var errorMessages: List<String>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadDocumentFileResponse) return false

        if (fileId != other.fileId) return false
        if (errorCode != other.errorCode) return false
        if (errorMessages != other.errorMessages) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fileId
        result = 31 * result + errorCode
        result = 31 * result + (errorMessages?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UploadDocumentFileResponse(fileId=$fileId, errorCode=$errorCode, errorMessages=$errorMessages)"
    }


}
