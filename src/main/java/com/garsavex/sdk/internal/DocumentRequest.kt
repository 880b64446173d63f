package com.garsavex.sdk.internal

/** Stand-in for the verification server's document choice body (the SDK's internals can't be had): the document type and its issuing country. */
data class DocumentRequest(val type: String, val country: String)
