/*
 * Holds a bank's account details for JSON conversion with Gson, each property bound to the key in
 * its annotation. Every property is nullable and defaults to null, so any subset may be given.
 */
package com.zenleza.mockup.bank.beneficiary

import com.google.gson.annotations.SerializedName

class BankDetails(
        @SerializedName("account")
        val account: String? = null,

        @SerializedName("bankName")
        var bankName: String? = null,

        @SerializedName("bankIdentity")
        val bankIdentity: String? = null,

        @SerializedName("bicRussia")
        val bicRussia: String? = null,

        @SerializedName("bankCountryCode")
        val bankCountryCode: String? = null,

        @SerializedName("bankCity")
        private var bankCity: String? = null,

        @SerializedName("bankAddress")
        private var bankAddress: String? = null
)
