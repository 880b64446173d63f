package com.garsavex.sdk.internal

/** The verification server's document choice body: the document type and its issuing country. */
data class DocumentRequest(val type: String, val country: String)
