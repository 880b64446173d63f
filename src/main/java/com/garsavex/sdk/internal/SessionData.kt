package com.garsavex.sdk.internal

/**
 * The verification session the flow runs in, as loaded at its start.
 */
data class SessionData(
    val sessionId: String?,
    val sessionToken: String,
    val sessionUrl: String?,
    val sessionStatus: String? = null,
    val featureFlags: FeatureFlags = FeatureFlags(),
    val decision: DecisionInfo? = null,
    val pendingDocument: String? = null,
    val vendorName: String? = null
)
