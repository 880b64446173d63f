/*
 * Carries a confirmation code, session id and verification method, set through the constructor or
 * by Gson. Only sessionId is readable, while equality and hashing cover all three fields.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

class OperationConfirmation (
        @SerializedName("code") private var code: String? = null,
        @SerializedName("sessionId") private var sessionId: String? = null,
        @SerializedName("confirmationType") private var confirmationType: VerificationMethod? = null) {

    fun getSessionId(): String? {
        return sessionId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other is OperationConfirmation) {
            // Equal only when code, sessionId and confirmationType all match, with null matching
            // null.
            return if (code != other.code) false else sessionId == other.sessionId && confirmationType == other.confirmationType
        }

        return false
    }

    override fun hashCode(): Int {
        // Combines the three fields with a multiplier of 31, counting null as 0, so objects that
        // are equal get the same hash.
        var result = if (code != null) code!!.hashCode() else 0
        result = 31 * result + if (sessionId != null) sessionId!!.hashCode() else 0
        result = 31 * result + if (confirmationType != null) confirmationType!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "OperationConfirmation(" +
                "code=$code," +
                " sessionId=$sessionId," +
                " confirmationType=$confirmationType" +
                ")"
    }
}
