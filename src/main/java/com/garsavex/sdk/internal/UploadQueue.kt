package com.garsavex.sdk.internal

/** The session's media uploads, with those that failed for good and those worth retrying. */
interface UploadQueue {
    fun getFailedUploads(): List<UploadRequest>
    fun getRetryableUploads(): List<UploadRequest>

    fun enqueue(request: UploadRequest)

    /** Drops the uploads queued under the context, e.g. the photos of a step being retaken. */
    fun removeUploads(context: String)
}
