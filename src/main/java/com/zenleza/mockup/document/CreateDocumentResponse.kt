/*
 * Gson response model for document creation that carries the new document id or an error code and
 * messages. Equality, hashing and string form are written by hand over all three fields.
 */
package com.zenleza.mockup.document

import com.google.gson.annotations.SerializedName

class CreateDocumentResponse {
    @SerializedName("documentId") var documentId: Int = 0
        private set
    @SerializedName("errorCode") private var errorCode: Int = 0
    @SerializedName("errorMsgs") private var errorMessages: List<String>? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateDocumentResponse) return false

        if (documentId != other.documentId) return false
        if (errorCode != other.errorCode) return false
        if (errorMessages != other.errorMessages) return false

        return true
    }

    /**
     * Standard 31-multiplier combination: documentId seeds the result, then errorCode is added,
     * then the message list's hash, or 0 when the list is null.
     */
    override fun hashCode(): Int {
        var result = documentId
        result = 31 * result + errorCode
        result = 31 * result + (errorMessages?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CreateDocumentResponse(documentId=$documentId, errorCode=$errorCode, errorMessages=$errorMessages)"
    }


}
