package com.garsavex.sdk.internal

/** The session's media uploads, with those that failed for good and those worth retrying. */
interface UploadQueue {
    fun getFailedUploads(): List<UploadRequest>
    fun getRetryableUploads(): List<UploadRequest>
}
