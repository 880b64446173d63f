/*
 * Carries a receiver's identity and optional first and last names; the class is open so other
 * types can extend it.
 */
package com.zenleza.mockup.payment.dto

import com.google.gson.annotations.SerializedName

open class ReceiverIdentity (
        @SerializedName("Identity")
        private val identity: String,
        @SerializedName("ReceiverFirstName")
        private val firstName: String?,
        @SerializedName("ReceiverLastName")
        private val lastName: String?
)
