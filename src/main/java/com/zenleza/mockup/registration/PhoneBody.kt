/*
 * Wraps a phone string so Gson writes it under the key phone.
 */
package com.zenleza.mockup.registration

import com.google.gson.annotations.SerializedName

internal class PhoneBody(
    @SerializedName("phone")
    private val phone: String
)
