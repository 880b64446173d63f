package com.garsavex.sdk.internal

/**
 * The decision the server gave a session; reasonCode is null when it names no reason.
 */
data class DecisionInfo(val status: String?, val reasonCode: Int? = null, val verification: Verification? = null) {
    data class Verification(val status: VerificationStatus?, val resubmission: Resubmission? = null) {
        /** The session that asked for resubmission. */
        data class Resubmission(val id: String)
    }
}
