package com.garsavex.sdk.internal

/** How a capture step ended: go on, leave, fail with a code, or take it again. */
sealed class CaptureResult {
    object Next : CaptureResult()
    object Exit : CaptureResult()
    data class Error(val code: Int) : CaptureResult()
    data class Retake(val isRetake: Boolean) : CaptureResult()
}
