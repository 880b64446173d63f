package com.garsavex.sdk.internal

import mobi.evraren.garsavex.util.Logger2
import java.io.Serializable

/** How far a flow's upload has come: started, sent, status set on the server, and the last error. */
class UploadState : Serializable {
    var isUploadStarted = false
    var isDone = false
    var isStatusUpdated = false
    var error: String? = null

    fun markDone() {
        isDone = true
    }

    fun log(log: Logger2) = log.d("upload started=$isUploadStarted done=$isDone statusUpdated=$isStatusUpdated error=$error")
}
