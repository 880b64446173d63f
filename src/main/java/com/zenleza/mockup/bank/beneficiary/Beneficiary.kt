/*
 * Holds one transfer beneficiary as a mutable object whose properties Gson binds to the JSON keys
 * named in @SerializedName. toMap flattens it into a map keyed by TransferField, and
 * FACTORY.create rebuilds an instance from such a map, so the two form a round trip. Two values
 * are not carried by the map: processWireViaIntermediary is taken from create's own parameter, and
 * the intermediary's bank country code is neither emitted nor read. Account data for the
 * beneficiary and for the intermediary sits in nested BankDetails objects.
 */
package com.zenleza.mockup.bank.beneficiary

import com.google.gson.annotations.SerializedName

open class Beneficiary {
	@SerializedName("beneficiaryVoCode")
	var voCode: String? = null
	@SerializedName("beneficiaryName")
	var name: String? = null
	@SerializedName("beneficiaryFirstName")
	var firstName: String? = null
	@SerializedName("beneficiaryLastName")
	var lastName: String? = null
	@SerializedName("beneficiaryPatronymic")
	var patronymic: String? = null
	@SerializedName("beneficiaryINN")
	var inn: String? = null
	@SerializedName("beneficiaryKPP")
	var kpp: String? = null
	@SerializedName("beneficiaryCountryCode")
	var countryCode: String? = null
	@SerializedName("beneficiaryCity")
	var city: String? = null
	@SerializedName("beneficiaryAddress")
	var address: String? = null
	@SerializedName("beneficiaryPostCode")
	var postCode: String? = null
	@SerializedName("beneficiaryStateOrProvince")
	var stateOrProvince: String? = null
	@SerializedName("beneficiaryType")
	var type: BeneficiaryType? = null
	@SerializedName("beneficiaryAba")
	var aba: String? = null
	@SerializedName("beneficiaryRegistrationNumber")
	var registrationNumber: String? = null
	@SerializedName("beneficiaryCnaps")
	var cnaps: String? = null
	@SerializedName("beneficiarySortCode")
	var sortCode: String? = null
	@SerializedName("beneficiaryBankCode")
	var bankCode: String? = null
	@SerializedName("beneficiaryBranchCode")
	var branchCode: String? = null
	@SerializedName("beneficiaryAccountType")
	var accountType: String? = null
	@SerializedName("beneficiaryAccountNumberSuffix")
	var accountNumberSuffix: String? = null
	@SerializedName("beneficiaryCPF")
	var cpf: String? = null
	@SerializedName("beneficiaryCNPJ")
	var cnpj: String? = null
	@SerializedName("purposeOfPayment")
	var purposeOfPayment: String? = null
	@SerializedName("beneficiaryAccount")
	var account: BankDetails? = null
	/**
	 * Reading accepts either spelling of the key, but Gson always writes the first one,
	 * "intermediaryAccount".
	 */
	@SerializedName(
			value = "intermediaryAccount",
			alternate = ["IntermediaryAccount"])
	var intermediaryAccount: BankDetails? = null
	@SerializedName("processWireViaIntermediary")
	var processWireViaIntermediary: Boolean? = null

	/**
	 * Every key is present even when its value is null, and a null account or intermediaryAccount
	 * yields null for each of its keys. The type is written as its wire value, so COMPANY becomes
	 * "Business", which is the string create matches back.
	 */
	fun toMap(): Map<TransferField, String?> = mapOf(
			TransferField.BENEFICIARY_NAME to name,
			TransferField.BENEFICIARY_TYPE to type?.value,
			TransferField.BENEFICIARY_ACCOUNT_ACCOUNT to account?.account,
			TransferField.BENEFICIARY_ACCOUNT_BANK_IDENTITY to account?.bankIdentity,
			TransferField.BENEFICIARY_ACCOUNT_BANK_COUNTRY_CODE to account?.bankCountryCode,
			TransferField.BENEFICIARY_ACCOUNT_BIC_RUSSIA to account?.bicRussia,
			TransferField.BENEFICIARY_COUNTRY_CODE to countryCode,
			TransferField.BENEFICIARY_CITY to city,
			TransferField.BENEFICIARY_ADDRESS to address,
			TransferField.BENEFICIARY_REGISTRATION_NUMBER to registrationNumber,
			TransferField.BENEFICIARY_ABA to aba,
			TransferField.INTERMEDIARY_ACCOUNT_ACCOUNT to intermediaryAccount?.account,
			TransferField.INTERMEDIARY_ACCOUNT_BANK_IDENTITY to intermediaryAccount?.bankIdentity,
			TransferField.INTERMEDIARY_ACCOUNT_BIC_RUSSIA to intermediaryAccount?.bicRussia,
			TransferField.BENEFICIARY_POST_CODE to postCode,
			TransferField.BENEFICIARY_STATE_OR_PROVINCE to stateOrProvince,
			TransferField.BENEFICIARY_CNAPS to cnaps,
			TransferField.BENEFICIARY_SORT_CODE to sortCode,
			TransferField.BENEFICIARY_VO_CODE to voCode,
			TransferField.BENEFICIARY_FIRST_NAME to firstName,
			TransferField.BENEFICIARY_LAST_NAME to lastName,
			TransferField.BENEFICIARY_PATRONYMIC to patronymic,
			TransferField.BENEFICIARY_INN to inn,
			TransferField.BENEFICIARY_KPP to kpp,
			TransferField.BENEFICIARY_BANK_CODE to bankCode,
			TransferField.BENEFICIARY_BRANCH_CODE to branchCode,
			TransferField.BENEFICIARY_ACCOUNT_TYPE to accountType,
			TransferField.BENEFICIARY_ACCOUNT_NUMBER_SUFFIX to accountNumberSuffix,
			TransferField.BENEFICIARY_CPF to cpf,
			TransferField.BENEFICIARY_CNPJ to cnpj,
			TransferField.BENEFICIARY_PURPOSE_OF_PAYMENT to purposeOfPayment,
	)

	/**
	 * The companion is named, so callers can write either Beneficiary.create or
	 * Beneficiary.FACTORY.create.
	 */
	companion object FACTORY {
		fun create(
				bankIdentityMap: Map<TransferField, String?>,
				processWireViaIntermediary: Boolean,
				skipAccounts: Boolean = false): Beneficiary {
			// The type is found by comparing value strings, so a map entry "SelfFunding" gives
			// FREELANCER. A missing key or an unknown string leaves type null.
			val beneficiaryType = BeneficiaryType.values().find { it.value == bankIdentityMap[TransferField.BENEFICIARY_TYPE] }
			val beneficiary = Beneficiary().apply {
				name = bankIdentityMap[TransferField.BENEFICIARY_NAME]
				type = beneficiaryType
			}

			// With skipAccounts true, account, intermediaryAccount and processWireViaIntermediary
			// all stay null, and the flag passed in is ignored.
			if (!skipAccounts) {
				val account = bankIdentityMap[TransferField.BENEFICIARY_ACCOUNT_ACCOUNT]
				val bankIdentity = bankIdentityMap[TransferField.BENEFICIARY_ACCOUNT_BANK_IDENTITY]
				val bankCountryCode = bankIdentityMap[TransferField.BENEFICIARY_ACCOUNT_BANK_COUNTRY_CODE]
				val bicRussia = bankIdentityMap[TransferField.BENEFICIARY_ACCOUNT_BIC_RUSSIA]
				// When accounts are not skipped, a BankDetails object is always created, even if
				// all four map values are null. The account is then non-null but its fields are
				// empty.
				beneficiary.account = BankDetails(
						account = account,
						bankIdentity = bankIdentity,
						bankCountryCode = bankCountryCode,
						bicRussia = bicRussia,
				)

				beneficiary.processWireViaIntermediary = processWireViaIntermediary
				// The intermediary is built only when the flag is true. With false it stays null
				// even if the map holds intermediary entries.
				if (processWireViaIntermediary) {

					val intermediateAccount = bankIdentityMap[TransferField.INTERMEDIARY_ACCOUNT_ACCOUNT]
					val intermediateBankIdentity = bankIdentityMap[TransferField.INTERMEDIARY_ACCOUNT_BANK_IDENTITY]
					val intermediateBicRussia = bankIdentityMap[TransferField.INTERMEDIARY_ACCOUNT_BIC_RUSSIA]

					// No bankCountryCode argument is passed, which matches toMap, since toMap
					// emits no country code for the intermediary.
					beneficiary.intermediaryAccount = BankDetails(
							account = intermediateAccount,
							bankIdentity = intermediateBankIdentity,
							bicRussia = intermediateBicRussia,
					)
				}
			}

			// The fields from here on are copied whether or not accounts are skipped. A key absent
			// from the map sets its field to null.
			beneficiary.countryCode = bankIdentityMap[TransferField.BENEFICIARY_COUNTRY_CODE]
			beneficiary.city = bankIdentityMap[TransferField.BENEFICIARY_CITY]
			beneficiary.address = bankIdentityMap[TransferField.BENEFICIARY_ADDRESS]
			beneficiary.registrationNumber = bankIdentityMap[TransferField.BENEFICIARY_REGISTRATION_NUMBER]
			beneficiary.aba = bankIdentityMap[TransferField.BENEFICIARY_ABA]
			beneficiary.postCode = bankIdentityMap[TransferField.BENEFICIARY_POST_CODE]
			beneficiary.stateOrProvince = bankIdentityMap[TransferField.BENEFICIARY_STATE_OR_PROVINCE]
			beneficiary.cnaps = bankIdentityMap[TransferField.BENEFICIARY_CNAPS]
			beneficiary.sortCode = bankIdentityMap[TransferField.BENEFICIARY_SORT_CODE]
			beneficiary.voCode = bankIdentityMap[TransferField.BENEFICIARY_VO_CODE]

			beneficiary.firstName = bankIdentityMap[TransferField.BENEFICIARY_FIRST_NAME]
			beneficiary.lastName = bankIdentityMap[TransferField.BENEFICIARY_LAST_NAME]
			beneficiary.patronymic = bankIdentityMap[TransferField.BENEFICIARY_PATRONYMIC]
			beneficiary.inn = bankIdentityMap[TransferField.BENEFICIARY_INN]
			beneficiary.kpp = bankIdentityMap[TransferField.BENEFICIARY_KPP]
			beneficiary.bankCode = bankIdentityMap[TransferField.BENEFICIARY_BANK_CODE]
			beneficiary.branchCode = bankIdentityMap[TransferField.BENEFICIARY_BRANCH_CODE]
			beneficiary.accountType = bankIdentityMap[TransferField.BENEFICIARY_ACCOUNT_TYPE]
			beneficiary.accountNumberSuffix = bankIdentityMap[TransferField.BENEFICIARY_ACCOUNT_NUMBER_SUFFIX]
			beneficiary.cpf = bankIdentityMap[TransferField.BENEFICIARY_CPF]
			beneficiary.cnpj = bankIdentityMap[TransferField.BENEFICIARY_CNPJ]
			beneficiary.purposeOfPayment = bankIdentityMap[TransferField.BENEFICIARY_PURPOSE_OF_PAYMENT]

			return beneficiary
		}
	}
}
