/*
 * Gson payload of extra document details: a required citizenship country ISO code, plus an
 * optional expiry date string, document number and address id.
 */
package com.zenleza.mockup.document

import com.google.gson.annotations.SerializedName

data class CreateDocumentAdditionalData(
    @SerializedName("citizenshipCountryIso") private val citizenshipCountryIso: String,
    @SerializedName("documentExpireAt") private val documentExpireAt: String? = null,
    @SerializedName("documentNumber") private val documentNumber: String? = null,
    @SerializedName("addressId") private val addressId: Int? = null
)
