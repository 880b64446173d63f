/*
 * Describes one bank account record as Gson reads it from JSON. Each constructor property is bound
 * to the key named in its SerializedName annotation. The nullable properties mark parts a record
 * may lack: the correspondent bank fields, the account number and the recipient address. type
 * tells COMMON from PERSONAL accounts.
 */
package com.zenleza.mockup.account.bank

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.google.gson.annotations.SerializedName

/**
 * All properties are var, so a record can be changed after parsing. As a data class, its equality
 * and hashCode cover every property, so such edits also change how two accounts compare.
 */
data class Account(@SerializedName("id") var id: Int,
                   @SerializedName("bankName") var bankName: String,
                   @SerializedName("bankAddress") var bankAddress: String,
                   @SerializedName("swift") var swift: String,
                   @SerializedName("recipientName") var recipientName: String,
                   @SerializedName("recipientAddress") var recipientAddress: String?,
                   @SerializedName("currency") var currency: CurrencyCode,
                   @SerializedName("iban") var iban: String,
                   @SerializedName("accountNumber") var accountNumber: String?,
                   @SerializedName("details") var details: String,
                   @SerializedName("correspondentBankName") var correspondentBankName: String?,
                   @SerializedName("correspondentBankAddress") var correspondentBankAddress: String?,
                   @SerializedName("correspondentSWIFT") var correspondentSWIFT: String?,
                   @SerializedName("correspondentAccountNumber") var correspondentAccountNumber: String?,
                   @SerializedName("type") var type: AccountType
)
