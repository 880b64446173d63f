/*
 * Tracks an upload's status code, progress against a total, and an optional title and message, and
 * starts in process at zero progress.
 */
package com.zenleza.mockup.model.transfer

class UploadStatus(
    var status: UploadStatusCode = UploadStatusCode.IN_PROCESS,
    var progress: Int = 0,
    var total: Int = 0,
    val title: String? = null,
    var message: String? = null,
    isUploadInProgress: Boolean = true
) {
    enum class UploadStatusCode {
        IN_PROCESS,
        SUCCESS,
        WAITING,
        FAILED;
    }
}
