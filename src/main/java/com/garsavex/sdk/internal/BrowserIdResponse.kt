package com.garsavex.sdk.internal

/** The verification server's answer to a browser-id init: the token to load the browser id with. */
data class BrowserIdResponse(val token: String?)
