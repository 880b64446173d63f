/*
 * Reply to a phone-number reset request, holding a confirmation session id, an optional message,
 * and an optional error code with error messages.
 */
package com.zenleza.mockup.contact.reset.phone

import com.google.gson.annotations.SerializedName

/**
 * Only confirmationSessionId is non-null in Kotlin, but Gson fills fields reflectively, so a reply
 * lacking that key can still leave it null.
 */
data class ResetPhoneNumberResponse(@SerializedName("confirmationSessionId") var confirmationSessionId: String,
                                    @SerializedName("confirmationMessage") var confirmationMessage: String?,
                                    @SerializedName("errorCode") var errorCode: Int?,
                                    @SerializedName("errorMsgs") var errorMsgs: List<String>?)
