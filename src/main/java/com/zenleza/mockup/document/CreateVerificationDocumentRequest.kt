/*
 * Gson request that creates a verification document from a type, subtype, optional comment,
 * additional data and attached file ids. Value equality, hashing and string form are written by
 * hand.
 */
package com.zenleza.mockup.document

import com.zenleza.mockup.core.domain.model.common.DocumentType
import com.zenleza.mockup.payment.enrollment.document.DocumentType as PaymentDocumentType
import com.google.gson.annotations.SerializedName

class CreateVerificationDocumentRequest(
    @SerializedName("type") private val type: DocumentType,
    @SerializedName("subType") private val subType: PaymentDocumentType,
    @SerializedName("comment") private val comment: String? = null,
    @SerializedName("additionalData") private val additionalData: CreateDocumentAdditionalData? = null,
    @SerializedName("fileIds") var fileIds: List<Int>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateVerificationDocumentRequest) return false

        if (type != other.type) return false
        if (subType != other.subType) return false
        if (comment != other.comment) return false
        // CreateDocumentAdditionalData is a data class, so this compares its fields rather than
        // identity.
        if (additionalData != other.additionalData) return false
        if (fileIds != other.fileIds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + subType.hashCode()
        // Each null optional field adds 0 at its position before the next multiply by 31.
        result = 31 * result + (comment?.hashCode() ?: 0)
        result = 31 * result + (additionalData?.hashCode() ?: 0)
        result = 31 * result + (fileIds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CreateVerificationDocumentRequest(type=$type, subType=$subType, comment=$comment, additionalData=$additionalData, fileIds=$fileIds)"
    }
}
