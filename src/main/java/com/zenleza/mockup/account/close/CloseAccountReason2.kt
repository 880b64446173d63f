/*
 * One closing reason read from JSON: a reason code paired with its text.
 */
package com.zenleza.mockup.account.close

import com.google.gson.annotations.SerializedName

data class CloseAccountReason2(@SerializedName("code") var code: CloseAccountReasonCode,
                              @SerializedName("text") var text: String)
