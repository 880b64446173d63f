/*
 * Gson body confirming account closure: a password, the leave-funds agreement, a reason code and
 * an optional message.
 */
package com.zenleza.mockup.account.close

import com.google.gson.annotations.SerializedName

/**
 * All fields are private, so callers can only build and send it.
 */
data class CloseAccountConfirmationRequest(@SerializedName("password") private val password: String,
                                           @SerializedName("leaveFundsAgreement") private val leaveFundsAgreement: Boolean,
                                           @SerializedName("closingReason") private val closingReason: CloseAccountReasonCode,
                                           @SerializedName("message") private val message: String?)
