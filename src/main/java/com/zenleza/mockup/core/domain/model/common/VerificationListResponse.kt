/*
 * Holds a list of VerificationRequest items plus an error code and error messages, as parsed by
 * Gson. Only data has a getter, and equality covers all three fields.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

class VerificationListResponse {

    @SerializedName("data")
    private var data: List<VerificationRequest>? = null

    @SerializedName("errorCode")
    private var errorCode: Int = 0

    @SerializedName("errorMsgs")
    private var errorMessages: List<String>? = null

    fun getData(): List<VerificationRequest>? {
        return data
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other is VerificationListResponse) {
            // A null data list equals only another null list, and the lists are compared element
            // by element.
            return if (data != other.data) false else errorCode == other.errorCode && errorMessages == other.errorMessages
        }
        return false
    }

    override fun hashCode(): Int {
        // Uses the same three fields as equals, with null lists counting as 0, so equal responses
        // hash alike.
        var result = if (data != null) data.hashCode() else 0
        result = 31 * result + errorCode
        result = 31 * result + if (errorMessages != null) errorMessages!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "VerificationListResponse(data=$data, errorCode=$errorCode, errorMessages=$errorMessages)"
    }
}
