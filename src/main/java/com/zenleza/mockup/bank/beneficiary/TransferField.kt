/*
 * Lists the transfer form fields for a beneficiary, payment purpose and intermediary account. Each
 * constant carries its string key twice: as the value property and as its Gson name, so the enum
 * serializes to and parses from that same key. fromValue maps a plain string key back to its
 * constant.
 */
package com.zenleza.mockup.bank.beneficiary

import com.google.gson.annotations.SerializedName

enum class TransferField(val value : String){
    @SerializedName("beneficiaryName")
    BENEFICIARY_NAME("beneficiaryName"),

    @SerializedName("beneficiaryFirstName")
    BENEFICIARY_FIRST_NAME("beneficiaryFirstName"),

    @SerializedName("beneficiaryLastName")
    BENEFICIARY_LAST_NAME("beneficiaryLastName"),

    @SerializedName("beneficiaryPatronymic")
    BENEFICIARY_PATRONYMIC("beneficiaryPatronymic"),

    @SerializedName("beneficiaryCountryCode")
    BENEFICIARY_COUNTRY_CODE("beneficiaryCountryCode"),

    @SerializedName("beneficiaryCity")
    BENEFICIARY_CITY("beneficiaryCity"),

    @SerializedName("beneficiaryAddress")
    BENEFICIARY_ADDRESS("beneficiaryAddress"),

    @SerializedName("beneficiaryPostCode")
    BENEFICIARY_POST_CODE("beneficiaryPostCode"),

    @SerializedName("beneficiaryStateOrProvince")
    BENEFICIARY_STATE_OR_PROVINCE("beneficiaryStateOrProvince"),

    @SerializedName("beneficiaryType")
    BENEFICIARY_TYPE("beneficiaryType"),


    @SerializedName("beneficiaryAba")
    BENEFICIARY_ABA("beneficiaryAba"),

    @SerializedName("beneficiaryRegistrationNumber")
    BENEFICIARY_REGISTRATION_NUMBER("beneficiaryRegistrationNumber"),

    @SerializedName("beneficiaryINN")
    BENEFICIARY_INN("beneficiaryINN"),

    @SerializedName("beneficiaryKPP")
    BENEFICIARY_KPP("beneficiaryKPP"),

    @SerializedName("beneficiaryCnaps")
    BENEFICIARY_CNAPS("beneficiaryCnaps"),

    @SerializedName("beneficiarySortCode")
    BENEFICIARY_SORT_CODE("beneficiarySortCode"),

    @SerializedName("beneficiaryVoCode")
    BENEFICIARY_VO_CODE("beneficiaryVoCode"),


    /**
     * Keys containing a dot are flat strings naming a property of a nested account object; neither
     * Gson nor fromValue splits them, so they must match whole.
     */
    @SerializedName("beneficiaryAccount.account")
    BENEFICIARY_ACCOUNT_ACCOUNT("beneficiaryAccount.account"),

    @SerializedName("beneficiaryAccount.bankIdentity")
    BENEFICIARY_ACCOUNT_BANK_IDENTITY("beneficiaryAccount.bankIdentity"),

    @SerializedName("beneficiaryAccount.bicRussia")
    BENEFICIARY_ACCOUNT_BIC_RUSSIA("beneficiaryAccount.bicRussia"),

    @SerializedName("beneficiaryAccount.bankCountryCode")
    BENEFICIARY_ACCOUNT_BANK_COUNTRY_CODE("beneficiaryAccount.bankCountryCode"),

    @SerializedName("beneficiaryBankCode")
    BENEFICIARY_BANK_CODE("beneficiaryBankCode"),

    @SerializedName("beneficiaryBranchCode")
    BENEFICIARY_BRANCH_CODE("beneficiaryBranchCode"),

    @SerializedName("beneficiaryAccountType")
    BENEFICIARY_ACCOUNT_TYPE("beneficiaryAccountType"),

    @SerializedName("beneficiaryAccountNumberSuffix")
    BENEFICIARY_ACCOUNT_NUMBER_SUFFIX("beneficiaryAccountNumberSuffix"),

    @SerializedName("beneficiaryCPF")
    BENEFICIARY_CPF("beneficiaryCPF"),

    @SerializedName("beneficiaryCNPJ")
    BENEFICIARY_CNPJ("beneficiaryCNPJ"),

    /**
     * The constant name has the BENEFICIARY prefix but its key, purposeOfPayment, does not;
     * lookups and serialization use the key only.
     */
    @SerializedName("purposeOfPayment")
    BENEFICIARY_PURPOSE_OF_PAYMENT("purposeOfPayment"),


    /**
     * The intermediary keys follow the same dotted pattern as the beneficiaryAccount keys above,
     * under the intermediaryAccount prefix.
     */
    @SerializedName("intermediaryAccount.account")
    INTERMEDIARY_ACCOUNT_ACCOUNT("intermediaryAccount.account"),

    @SerializedName("intermediaryAccount.bankIdentity")
    INTERMEDIARY_ACCOUNT_BANK_IDENTITY("intermediaryAccount.bankIdentity"),

    @SerializedName("intermediaryAccount.bicRussia")
    INTERMEDIARY_ACCOUNT_BIC_RUSSIA("intermediaryAccount.bicRussia");

    companion object {
        /**
         * Scans every constant with case-sensitive equality and returns null for a null, empty or
         * unknown key; e.g. "beneficiaryINN" gives BENEFICIARY_INN, while "beneficiaryinn" gives
         * null.
         */
        fun fromValue(value: String?) = TransferField.values().firstOrNull { it.value == value }
    }
}
