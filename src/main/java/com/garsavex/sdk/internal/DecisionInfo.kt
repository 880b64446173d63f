package com.garsavex.sdk.internal

/**
 * The decision the server gave a session; reasonCode is null when it names no reason.
 */
data class DecisionInfo(
    val status: String?,
    val reasonCode: Int? = null,
    val verification: Verification? = null,
    /** The session the answer is about, where the server names it (a session start does). */
    val session: SessionData? = null
) : java.io.Serializable {
    /** A resubmission the flow goes on with. */
    sealed class Resubmission : java.io.Serializable {
        /** The earlier session, already handed in, whose documents must be given again. */
        data class Submitted(val sessionId: String) : Resubmission()
    }

    data class Verification(val status: VerificationStatus?, val resubmission: Resubmission? = null, val id: String? = null) : java.io.Serializable {
        /** The decision a resubmission screen explains: its status and the reason given. */
        data class Decision(val status: VerificationStatus?, val reasonCode: Int? = null) : java.io.Serializable

        /** The session that asked for resubmission. */
        data class Resubmission(val id: String) : java.io.Serializable
    }
}
