/*
 * Holds document metadata that Gson maps from JSON, with every field nullable so that absent keys
 * leave null.
 */
package com.zenleza.mockup.document2

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Document(
    @SerializedName(value = "fileName", alternate = ["filename"])
    var fileName: String? = null,
    @SerializedName("state")
    var state: DocumentState? = null,
    @SerializedName("addressId")
    var addressId: Int? = null,
    @SerializedName("documentNumber")
    var documentNumber: String? = null,
    @SerializedName("documentExpireAt")
    var documentExpireAt: Date? = null,
    @SerializedName("comment")
    var comment: String? = null
)
