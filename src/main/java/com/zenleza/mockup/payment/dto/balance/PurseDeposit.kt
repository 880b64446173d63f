package com.zenleza.mockup.payment.dto.balance

import com.google.gson.annotations.SerializedName

/**
 * This class contains information required by the API for deposit a purse.
 */
class PurseDeposit (
        @SerializedName("amount")
        private val amount: Double? = null,
        @SerializedName("targetPurse")
        private val targetPurse: String? = null
)
