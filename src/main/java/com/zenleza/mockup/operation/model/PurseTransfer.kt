/*
 * Describes moving an amount out of a source purse, with an optional currency, serialized by Gson.
 */
package com.zenleza.mockup.operation.model

import com.google.gson.annotations.SerializedName

class PurseTransfer(
        @SerializedName("sourcePurse")
        private val sourcePurse: String,
        @SerializedName("amount")
        private val amount: Double,
        @SerializedName("currency")
        private val currency: String?
)
