package com.garsavex.sdk.internal

/** The server's answer to a status change: the status the session now has. */
data class SessionStatusResponse(val status: String?)
