/*
 * A Gson-read response that carries a bank's country and name.
 */
package com.zenleza.mockup.bank.beneficiary

import com.google.gson.annotations.SerializedName

data class GetBankInfoResponse(
        @SerializedName("bankCountry") val bankCountry: String,
        @SerializedName("bankName") val bankName: String
)
