/*
 * Pairs a contact and a password in one request body; confirmation starts null and, being var, can
 * be attached to the same object later.
 */
package com.zenleza.mockup.contact.reset

import com.zenleza.mockup.core.domain.model.common.OperationConfirmation
import com.google.gson.annotations.SerializedName

class ContactPasswordRequestBody(@SerializedName("contact") val contact: String,
                                 @SerializedName("password") val password: String,
                                 @SerializedName("confirmation") var confirmation: OperationConfirmation? = null
)
