/*
 * Builds a payment template that is itself a Beneficiary. It fills the inherited beneficiary
 * fields from an optional source and keeps its own template id, name, currency and verification
 * state, which Gson maps to JSON keys.
 */
package com.zenleza.mockup.template

import com.zenleza.mockup.bank.beneficiary.Beneficiary
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.google.gson.annotations.SerializedName

class PaymentTemplate(
        @SerializedName("templateId") var templateId: Int? = null,
        @SerializedName("templateName") var templateName: String? = null,
        @SerializedName("currencyCode") var currencyCode: CurrencyCode? = null,
        @SerializedName("verificationState") var verificationState: TemplateStatus? = null,
        val source: Beneficiary? = null
) : Beneficiary() {

    /**
     * Runs after the Beneficiary constructor, so any value that constructor set for these
     * properties is overwritten. With a null source every listed field becomes null. It is a
     * one-time copy, so later reassignments on source are not reflected here.
     */
    init {
        name = source?.name
        type = source?.type
        account = source?.account
        countryCode = source?.countryCode
        city = source?.city
        address = source?.address
        registrationNumber = source?.registrationNumber
        aba = source?.aba
        processWireViaIntermediary = source?.processWireViaIntermediary
        intermediaryAccount = source?.intermediaryAccount
        postCode = source?.postCode
        stateOrProvince = source?.stateOrProvince
        cnaps = source?.cnaps
        sortCode = source?.sortCode
        voCode = source?.voCode
        firstName = source?.firstName
        lastName = source?.lastName
        patronymic = source?.patronymic
        inn = source?.inn
        kpp = source?.kpp
        bankCode = source?.bankCode
        branchCode = source?.branchCode
        accountType = source?.accountType
        accountNumberSuffix = source?.accountNumberSuffix
        cpf = source?.cpf
        cnpj = source?.cnpj
        purposeOfPayment = source?.purposeOfPayment;
    }
}
