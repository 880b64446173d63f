/*
 * Holds the report filter's four selections, each null when nothing is chosen; the SerializedName
 * keys fix the JSON field names for Gson regardless of the Kotlin property names.
 */
package com.zenleza.mockup.e1.navigation

import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.google.gson.annotations.SerializedName

class ReportFilterState(

    @SerializedName("wallet")
    var wallet: Wallet? = null,

    @SerializedName("card")
    var card: Card? = null,

    @SerializedName("currency")
    var currency: CurrencyCode? = null,

    @SerializedName("direction")
    var direction: TransferDirection? = null
)
