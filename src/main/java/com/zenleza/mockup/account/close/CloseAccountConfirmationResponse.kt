/*
 * Gson response to a closure confirmation; only state is readable outside the class.
 */
package com.zenleza.mockup.account.close

import com.google.gson.annotations.SerializedName

data class CloseAccountConfirmationResponse(@SerializedName("closeAccountRequestId") private var closeAccountRequestId: Int,
                                            @SerializedName("state") var state: CloseAccountStatus)
