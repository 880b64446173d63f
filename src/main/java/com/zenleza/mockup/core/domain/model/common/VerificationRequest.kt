/*
 * Verification request record read by Gson, with nullable rejectReason, addressId and documents.
 * documents is List<Any>, so its elements carry no declared type.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

import java.util.Date

data class VerificationRequest(
    @SerializedName("id")
    var id: Int,
    @SerializedName("createdAt")
    var createdAt: Date,
    @SerializedName("status")
    var status: ApprovalStatus,
    @SerializedName("type")
    var type: ProfileUpdateType,
    @SerializedName("rejectReason")
    var rejectReason: String?,
    @SerializedName("addressId")
    var addressId: Int?,
    @SerializedName("documents")
    var documents: List<Any>?
) {
    /**
     * Replaces only the data-class toString; equals and hashCode still cover all seven properties.
     * The text starts with VerificationRequestDto and labels rejectReason as reason.
     */
    override fun toString(): String {
        return "VerificationRequestDto(id=$id, createdAt=$createdAt, status=$status, type=$type, reason=$rejectReason, addressId=$addressId, documents=$documents)"
    }
}
