package com.garsavex.sdk.internal

/** The verification server's answer to a status change: the status the session now has. */
data class StatusResponse(val status: String?)
