package com.garsavex.sdk.internal

import java.io.Serializable

/**
 * Switches of the verification flow, as the session sets them.
 */
data class FeatureFlags(
    val isWhitelabelEnabled: Boolean = false,
    val isFaceEnabled: Boolean = true,
    val isPendingDocumentEnabled: Boolean = false,
    val isLanguageSelectorEnabled: Boolean = false
) : Serializable
