/*
 * Request body for the phone-number reset flow, where birthdate, email and the current mobilePhone
 * are required when it is built and the rest are optional.
 */
package com.zenleza.mockup.contact.reset.phone

import com.google.gson.annotations.SerializedName

/**
 * message, newPhoneNumber, verifyCode and sessionId are var and null by default, so they can be
 * set after construction, or changed through the data class copy.
 */
data class ResetPhoneNumberRequestBody(
        @SerializedName("birthdate")
        val birthdate: String,
        @SerializedName("email")
        val email: String,
        @SerializedName("mobilePhone")
        val mobilePhone: String,
        @SerializedName("passportNumber")
        val passportNumber: String? = null,
        @SerializedName("message")
        var message: String? = null,
        @SerializedName("newPhoneNumber")
        var newPhoneNumber: String? = null,
        @SerializedName("verifyCode")
        var verifyCode: String? = null,
        @SerializedName("sessionId")
        var sessionId: String? = null
)
