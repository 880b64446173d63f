/*
 * Asks to verify a contact, choosing the email contact when isEmail is true.
 */
package com.zenleza.mockup.contact.verify

import com.zenleza.mockup.core.domain.model.common.OperationConfirmation
import com.google.gson.annotations.SerializedName

/**
 * Its JSON keys start with capitals, unlike the other bodies, so a rename must keep VerifyEmail
 * and Confirmation exactly as written.
 */
data class VerifyContactRequestBody(
        @SerializedName("VerifyEmail")
        val isEmail: Boolean,
        @SerializedName("Confirmation")
        val confirmation: OperationConfirmation? = null
)
