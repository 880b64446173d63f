package com.garsavex.sdk.internal

/** Stand-in for the verification server's 400 body on a session start (the SDK's internals can't be had): whether the session already runs elsewhere. */
data class SessionErrorResponse(val duplicatedSession: Boolean?)
