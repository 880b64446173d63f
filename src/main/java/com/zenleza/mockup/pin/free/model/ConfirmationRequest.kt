/*
 * Request body wrapping an optional OperationConfirmation under the key confirmation.
 */
package com.zenleza.mockup.pin.free.model

import com.zenleza.mockup.core.domain.model.common.OperationConfirmation
import com.google.gson.annotations.SerializedName

class ConfirmationRequest(
    @SerializedName("confirmation")
    private var confirmation: OperationConfirmation? = null
)
