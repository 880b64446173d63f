package com.garsavex.sdk.internal

/** The session's media uploads, with those that failed for good and those worth retrying. */
interface UploadQueue {
    fun getFailedUploads(): List<UploadRequest>
    fun getRetryableUploads(): List<UploadRequest>

    fun enqueue(request: UploadRequest)

    /** Drops the uploads queued under the context, e.g. the photos of a step being retaken. */
    fun removeUploads(context: String)

    /** Told how the sending of the queue goes. */
    interface Listener {
        fun onStatusChanged(status: UploadStatus)
        fun onError(error: UploadFailure)
    }

    fun addListener(listener: Listener) {}

    fun removeListener(listener: Listener) {}
}

/** Where the sending of a session's uploads stands. */
enum class UploadStatus { UPLOADING, DONE }

/** Why an upload did not go through. */
data class UploadFailure(val reason: String)
