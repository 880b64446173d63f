/*
 * Lists the KYC document kinds; each constant carries the server string that toString returns.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

/**
 * Kyc document types model
 */
enum class DocumentType(private val value: String) {
    @SerializedName("None")
    NONE("None"),
    @SerializedName("IdentityDocument")
    IDENTITY_DOCUMENT("IdentityDocument"),
    @SerializedName("Address")
    ADDRESS("Address"),
    @SerializedName("CompanyDocs")
    COMPANY_DOCS("CompanyDocs"),
    @SerializedName("CommonDocument")
    COMMON_DOCUMENTS("CommonDocument"),
    @SerializedName("BankCard")
    BANK_CARD("BankCard"),
    @SerializedName("ProofOfBankAccount")
    PROOF_OF_BANK_ACCOUNT("ProofOfBankAccount"),
    /**
     * UNKNOWN has no SerializedName, so Gson reads it only from the text "UNKNOWN".
     */
    UNKNOWN("Unknown");

    companion object {}

    /**
     * Returns the server string, not the constant name; for example, COMMON_DOCUMENTS prints
     * "CommonDocument".
     */
    override fun toString(): String {
        return value
    }

}
