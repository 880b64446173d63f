/*
 * Groups the accounts held in one currency, read from the JSON keys currency and accounts.
 */
package com.zenleza.mockup.account.bank

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.google.gson.annotations.SerializedName

data class CurrencyDetail(@SerializedName("currency") var currency: CurrencyCode,
                          @SerializedName("accounts") var accounts: List<Account>)
