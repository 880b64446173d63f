/*
 * Gson response wrapping the list of closing reasons, each a code and text.
 */
package com.zenleza.mockup.account.close

import com.google.gson.annotations.SerializedName

data class CloseAccountReasonResponse(@SerializedName("closeAccountReasons") var closeAccountReasons: List<CloseAccountReason2>)
