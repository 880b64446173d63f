/*
 * Gson-mapped transfer template with bank, beneficiary, currency and verification fields. As a
 * data class, its equals and hashCode compare all ten constructor properties.
 */
package com.zenleza.mockup.template

import com.google.gson.annotations.SerializedName

data class TransferTemplate(
        @SerializedName("templateId") var templateId: Int = 0,
        @SerializedName("bankName") var bankName: String? = null,
        @SerializedName("templateName") var templateName: String? = null,
        @SerializedName("bankIdentity") var bankIdentity: String? = null,
        @SerializedName("beneficiaryName") var beneficiaryName: String? = null,
        @SerializedName("beneficiaryAccount") var beneficiaryAccount: String? = null,
        @SerializedName("currencyCode") var currencyCode: String? = null,
        @SerializedName("needVerify") var needVerify: Boolean = false,
        @SerializedName("verificationState") var verificationState: TemplateStatus? = null,
        @SerializedName("rejectReason") var rejectReason: String? = null
) {
    /**
     * Shows only the bank and beneficiary names, and null values print as text: bankName null and
     * beneficiaryName "X" give "null, X".
     */
    override fun toString(): String {
        return "$bankName, $beneficiaryName"
    }
}
