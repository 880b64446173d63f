/*
 * Gson response model that returns a session id and an optional challenge. Equality, hashing and
 * string form are written by hand over both fields.
 */
package com.zenleza.mockup.contact

import com.google.gson.annotations.SerializedName

class SetUserContactResponse {
    /**
     * Gson fills this by reflection. If the JSON lacks sessionId, any read throws
     * UninitializedPropertyAccessException, and equals, hashCode and toString read it too.
     */
    @SerializedName("sessionId") lateinit var sessionId: String
        private set
    @SerializedName("challenge") var challenge: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetUserContactResponse) return false

        if (sessionId != other.sessionId) return false
        if (challenge != other.challenge) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + (challenge?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SetUserContactResponse(sessionId=$sessionId, challenge=$challenge)"
    }


}
