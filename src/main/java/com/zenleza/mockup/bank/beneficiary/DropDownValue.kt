/*
 * A JSON label and value pair. It shows its label as the HeaderProvider header, while value
 * carries the underlying data.
 */
package com.zenleza.mockup.bank.beneficiary

import com.zenleza.mockup.model.HeaderProvider
import com.google.gson.annotations.SerializedName

data class DropDownValue(
        @SerializedName("label") val label: String? = null,
        @SerializedName("value") val value: String? = null,
) : HeaderProvider {
	override fun getHeader(): String? {
		return label
	}
}
