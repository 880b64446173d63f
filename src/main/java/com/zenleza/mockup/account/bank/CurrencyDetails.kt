/*
 * Wraps the list of per-currency account groups found under the JSON key details.
 */
package com.zenleza.mockup.account.bank

import com.google.gson.annotations.SerializedName

data class CurrencyDetails(@SerializedName("details") var details: List<CurrencyDetail>)
