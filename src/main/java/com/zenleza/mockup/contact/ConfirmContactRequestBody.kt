/*
 * Gson request body that submits a confirmation code and can name the verification method under
 * confirmationChannel. Being a data class, it has value equality.
 */
package com.zenleza.mockup.contact

import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.google.gson.annotations.SerializedName

data class ConfirmContactRequestBody(
    @SerializedName("confirmationCode") private val confirmationCode: String,
    @SerializedName("confirmationChannel") private val confirmationChannel: VerificationMethod? = null
)
