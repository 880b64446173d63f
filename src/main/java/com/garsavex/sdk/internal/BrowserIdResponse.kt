package com.garsavex.sdk.internal

/** Stand-in for the verification server's answer to a browser-id init (the SDK's internals can't be had): the token to load the browser id with. */
data class BrowserIdResponse(val token: String?)
