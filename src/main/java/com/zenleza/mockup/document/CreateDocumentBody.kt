/*
 * Gson request body that names a core document type and a payment enrollment subtype. The import
 * alias keeps the two same-named DocumentType types apart.
 */
package com.zenleza.mockup.document

import com.zenleza.mockup.core.domain.model.common.DocumentType
import com.zenleza.mockup.payment.enrollment.document.DocumentType as PaymentDocumentType
import com.google.gson.annotations.SerializedName

data class CreateDocumentBody(
    @SerializedName("documentType") private val documentType: DocumentType?,
    @SerializedName("documentSubType") private val documentSubType: PaymentDocumentType?
)
