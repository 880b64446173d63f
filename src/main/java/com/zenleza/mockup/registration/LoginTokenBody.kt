/*
 * Carries optional login and session identifiers as one JSON body; every field defaults to null,
 * so callers set only the ones a request needs.
 */
package com.zenleza.mockup.registration

import com.google.gson.annotations.SerializedName

internal class LoginTokenBody(
    @SerializedName("oneTimeLoginToken")
    val oneTimeLoginToken: String? = null,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("confirmationSessionId")
    val confirmationSessionId: String? = null,
    @SerializedName("callerPrefix")
    val callerPrefix: String? = null,
    @SerializedName("panToken")
    val panToken: String? = null
)
