/*
 * Gson request body that ties a file, its document type and an optional comment to an address id,
 * which defaults to 0.
 */
package com.zenleza.mockup.account.address

import com.zenleza.mockup.core.domain.model.common.DocumentType
import com.zenleza.mockup.document2.FilePayload
import com.zenleza.mockup.model.FileSource
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddressDocumentRequest(
    @SerializedName("addressId") private var addressId: Int = 0,
    @SerializedName("documentType") private var documentType: DocumentType? = null,
    @SerializedName("comment") private var comment: String? = null,
    @SerializedName("file") private var file: FilePayload? = null,
    @Expose var attachment: FileSource
)
