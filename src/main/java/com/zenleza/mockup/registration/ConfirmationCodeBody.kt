/*
 * Wraps a confirmation code so Gson writes it under the key confirmationCode.
 */
package com.zenleza.mockup.registration

import com.google.gson.annotations.SerializedName

internal class ConfirmationCodeBody(
    @SerializedName("confirmationCode")
    private val code: String
)
