/*
 * A Gson-mapped account balance. The JSON key "isSuccessed" fills isSucceeded, and every field
 * except currency has a default, so currency must always be passed.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

data class Balance(
    @SerializedName("isSuccessed") var isSucceeded: Boolean = false,
    @SerializedName("currentBalance") var currentBalance: Double = 0.0,
    @SerializedName("hold") var hold: Double = 0.0,
    @SerializedName("currency") var currency: CurrencyCode,
    @SerializedName("accountNumber") var accountNumber: String? = null,
    @SerializedName("accountType") var accountType: PaymentMethodType? = null
)
