/*
 * Fee schedule read by Gson: one currency plus a list of CommissionItem entries that may be null.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

data class Commission(
        @SerializedName("currency")
        var currency: CurrencyCode,
        @SerializedName("comissionItems")
        var commissionItems: List<CommissionItem>?
)
