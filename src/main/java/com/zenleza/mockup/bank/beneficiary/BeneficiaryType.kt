/*
 * Lists the kinds of beneficiary. Each kind pairs a string resource used for display with the wire
 * value that Beneficiary.toMap writes and Beneficiary.create matches against. The @SerializedName
 * strings equal those values, so Gson reads and writes the same text. Each constant implements
 * HeaderProvider by resolving its resource through ResourceUtils.
 */
package com.zenleza.mockup.bank.beneficiary

import androidx.annotation.StringRes
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.model.HeaderProvider
import com.zenleza.mockup.resources.R
import com.google.gson.annotations.SerializedName

enum class BeneficiaryType(@StringRes val text: Int, val value: String): HeaderProvider {
	@SerializedName("Individual") INDIVIDUAL(R.string.spinner_item_bank_transfer_sender_type_individual, "Individual") {
		override fun getHeader(): String? {
			return ResourceUtils.getString(text)
		}
	},
	@SerializedName("Business") COMPANY(R.string.spinner_item_bank_transfer_sender_type_company, "Business") {
		override fun getHeader(): String? {
			return ResourceUtils.getString(text)
		}
	},
	@SerializedName("SelfEmployment") SELF_EMPLOYMENT(R.string.spinner_item_bank_transfer_sender_type_self_employment, "SelfEmployment") {
		override fun getHeader(): String? {
			return ResourceUtils.getString(text)
		}
	},

	/**
	 * This constant reuses the self-employment resource, so its header shows the same text as
	 * SELF_EMPLOYMENT while its wire value "SelfFunding" differs.
	 */
	@SerializedName("SelfFunding") FREELANCER(R.string.spinner_item_bank_transfer_sender_type_self_employment, "SelfFunding") {
		override fun getHeader(): String? {
			return ResourceUtils.getString(text)
		}
	},

	;
}
