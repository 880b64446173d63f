/*
 * Gson request body that sends a confirmation policy as mode, plus a confirmation code and session
 * id that may be null.
 */
package com.zenleza.mockup.authorization.session

import com.zenleza.mockup.core.domain.model.common.ConfirmationPolicy
import com.google.gson.annotations.SerializedName

class ConfirmationSessionRequest(
        @SerializedName("mode") private val mode: ConfirmationPolicy,
        @SerializedName("confirmationCode") private val confirmationCode: String?,
        @SerializedName("sessionId") private val sessionId: String?
)
