/*
 * Collects identity details for resetting two-factor sign-in as a Gson request body. These are
 * birthdate, captcha, email, current and new mobile phone, passport number, purse id and a
 * free-text message. Every property is a nullable var that defaults to null, so callers can build
 * an empty instance and set only the values the form collects.
 */
package com.zenleza.mockup.f0.signin.reset

import com.google.gson.annotations.SerializedName

class ResetTwoFactorRequest(
        @SerializedName("birthdate")
        var birthdate: String? = null,
        @SerializedName("captcha")
        var captcha: String? = null,
        @SerializedName("email")
        var email: String? = null,
        @SerializedName("mobilePhone")
        var mobilePhone: String? = null,
        @SerializedName("newMobilePhone")
        var newMobilePhone: String? = null,
        @SerializedName("passportNumber")
        var passportNumber: String? = null,
        @SerializedName("purseId")
        var purseId: String? = null,
        @SerializedName("message")
        var message: String? = null
) {
    override fun toString(): String {
        return "ResetTwoFactorRequestBody(birthdate=$birthdate, captcha=$captcha, " +
                "email=$email, mobilePhone=$mobilePhone, newMobilePhone=$newMobilePhone, " +
                "passportNumber=$passportNumber, purseId=$purseId, message=$message)"
    }

    /**
     * All eight properties are compared, so two all-null requests are equal. The properties are
     * mutable, so changing one after the object is placed in a hash-based set or map breaks lookup
     * there.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ResetTwoFactorRequest

        if (birthdate != other.birthdate) return false
        if (captcha != other.captcha) return false
        if (email != other.email) return false
        if (mobilePhone != other.mobilePhone) return false
        if (newMobilePhone != other.newMobilePhone) return false
        if (passportNumber != other.passportNumber) return false
        if (purseId != other.purseId) return false
        if (message != other.message) return false

        return true
    }

    /**
     * Each null property adds 0, so an all-null request hashes to 0. With only captcha set, the
     * result is captcha.hashCode() multiplied by 31 six times, once for each property after it.
     */
    override fun hashCode(): Int {
        var result = birthdate?.hashCode() ?: 0
        result = 31 * result + (captcha?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (mobilePhone?.hashCode() ?: 0)
        result = 31 * result + (newMobilePhone?.hashCode() ?: 0)
        result = 31 * result + (passportNumber?.hashCode() ?: 0)
        result = 31 * result + (purseId?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }
}
