/*
 * Carries an invoice's id, name and optional receiver, which Gson maps to and from the annotated
 * JSON keys.
 */
package com.zenleza.mockup.api.version

import com.google.gson.annotations.SerializedName

class Invoice(
        @SerializedName("InvoiceId")
        private var invoiceId: Int,
        @SerializedName("Name")
        private var name: String,
        @SerializedName("receiver")
        private var receiver: String?
)
