package com.garsavex.sdk.internal

/**
 * The verification SDK's upload queue: keeps the session's queued captures in order. One whose file
 * is gone can't be sent any more (failed); the required ones still waiting are worth retrying.
 */
class SessionUploadQueue : UploadQueue {
    private val requests = mutableListOf<UploadRequest>()
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<UploadQueue.Listener>()

    override fun addListener(listener: UploadQueue.Listener) {
        listeners += listener
    }

    override fun removeListener(listener: UploadQueue.Listener) {
        listeners -= listener
    }

    /** Tells the listeners where the sending stands. */
    fun publish(status: UploadStatus) = listeners.forEach { it.onStatusChanged(status) }

    fun publishError(failure: UploadFailure) = listeners.forEach { it.onError(failure) }

    @Synchronized
    fun all(): List<UploadRequest> = requests.toList()

    @Synchronized
    override fun enqueue(request: UploadRequest) {
        requests += request
    }

    @Synchronized
    override fun removeUploads(context: String) {
        requests.removeAll { it.context == context }
    }

    @Synchronized
    override fun getFailedUploads() = requests.filter { !it.file.exists() }

    @Synchronized
    override fun getRetryableUploads() = requests.filter { it.required && it.file.exists() }
}
