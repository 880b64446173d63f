/*
 * Gson request body that sets a user contact, with an optional verification method under
 * confirmationChannel.
 */
package com.zenleza.mockup.contact

import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.google.gson.annotations.SerializedName

data class SetUserContactRequest(
    @SerializedName("contact") private val contact: String,
    @SerializedName("confirmationChannel") private val confirmationChannel: VerificationMethod? = null
)
