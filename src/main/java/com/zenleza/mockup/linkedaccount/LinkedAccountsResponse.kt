/*
 * Pairs the list of linked accounts with a list of payment limits as one Gson-parsed response.
 */
package com.zenleza.mockup.linkedaccount

import com.google.gson.annotations.SerializedName

data class LinkedAccountsResponse(
        @SerializedName("accounts")
        val accounts: List<LinkedAccount>,

        @SerializedName("limits")
        val limits: List<PaymentLimits>
)
