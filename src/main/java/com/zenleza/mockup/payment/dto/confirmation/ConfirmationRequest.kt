/*
 * Requests confirmation by one verification method, which Gson writes under the confirmationType
 * key.
 */
package com.zenleza.mockup.payment.dto.confirmation

import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.google.gson.annotations.SerializedName

class ConfirmationRequest(
        @SerializedName("confirmationType")
        private val type: VerificationMethod
)
