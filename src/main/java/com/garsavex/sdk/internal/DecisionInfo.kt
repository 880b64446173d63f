package com.garsavex.sdk.internal

/**
 * The decision the server gave a session; reasonCode is null when it names no reason.
 */
data class DecisionInfo(val status: String?, val reasonCode: Int? = null)
