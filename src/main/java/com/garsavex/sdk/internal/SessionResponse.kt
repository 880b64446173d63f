package com.garsavex.sdk.internal

/** Stand-in for the verification server's answer to a session change (the SDK's internals can't be had): the status the session now has. */
data class SessionResponse(val status: String?)
