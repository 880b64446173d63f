package com.garsavex.sdk.internal

import java.io.Serializable

/**
 * Switches of the verification flow, as the session sets them.
 */
data class FeatureFlags(
    val isWhitelabelEnabled: Boolean = false,
    val isFaceEnabled: Boolean = true,
    val isPendingDocumentEnabled: Boolean = false,
    val isLanguageSelectorEnabled: Boolean = false,
    val retakeEnabled: Boolean = true,
    val retakeBlocked: Boolean = false,
    val maxCaptureAttempts: Int = 3,
    val isAdaptiveUploadEnabled: Boolean = false,
    val isResubmissionScreenEnabled: Boolean = false,
    val isCameraAllowed: Boolean = true,
    val isAudioAllowed: Boolean = true,
    /** How long the upload screen waits for a decision before it offers a status check, and for a step, in ms. */
    val statusCheckTimeout: Long = 30_000,
    val stepTimeout: Long = 60_000,
    /** The intro screen's settings, as the session gives them. */
    val introConfig: Map<String, String>? = null,
    /** Whether the capture records a video while its preview runs. */
    val isVideoRecordingEnabled: Boolean = false
) : Serializable {
    fun isRetakeEnabled() = retakeEnabled

    fun isRetakeBlocked() = retakeBlocked
}
