package com.garsavex.sdk.internal

/** Stand-in for the verification server's answer to a status change (the SDK's internals can't be had): the status the session now has. */
data class StatusResponse(val status: String?)
