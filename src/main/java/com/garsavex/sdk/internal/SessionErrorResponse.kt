package com.garsavex.sdk.internal

/** The verification server's 400 body on a session start: whether the session already runs elsewhere. */
data class SessionErrorResponse(val duplicatedSession: Boolean?)
