/*
 * Request that opens account closure with a reason code and an optional message.
 */
package com.zenleza.mockup.account.close

import com.zenleza.mockup.core.domain.model.common.FieldMarker
import com.google.gson.annotations.SerializedName

data class CreateCloseAccountRequest(@SerializedName("closingReason") val closingReason: CloseAccountReasonCode,
                                     @SerializedName("message") var message: String?,
                                     @FieldMarker private val reasonText: String?)
