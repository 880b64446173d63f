package com.garsavex.sdk.internal

/** The verification server's answer to a session change: the status the session now has. */
data class SessionResponse(val status: String?)
