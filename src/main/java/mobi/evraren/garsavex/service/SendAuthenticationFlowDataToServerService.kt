package mobi.evraren.garsavex.service

import android.content.Context
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.FlowSession
import com.garsavex.sdk.internal.SessionLifecycle
import com.garsavex.sdk.internal.SessionUploadQueue
import com.garsavex.sdk.internal.UploadFailure
import com.garsavex.sdk.internal.UploadStatus
import mobi.evraren.garsavex.data.SessionArguments
import java.util.concurrent.Executors

/**
 * The verification SDK's upload service: sends the flow's queued captures to the verification
 * server on a background thread. Uploads that do not go through are kept in the SDK's upload queue
 * for a retry; its listeners hear of each failure and, on the main thread's turn, that the sending
 * is done.
 */
object SendAuthenticationFlowDataToServerService {
    const val ACTION_UPLOAD = "mobi.evraren.garsavex.service.ACTION_UPLOAD"

    private val worker = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun start(context: Context, action: String, sessionArguments: SessionArguments, flowSession: FlowSession,
              documentType: String?, sessionId: String?, featureFlags: FeatureFlags?) {
        if (action != ACTION_UPLOAD) return
        val services = SessionLifecycle.sdkServices(sessionArguments)
        val failed = services.uploadQueue as SessionUploadQueue
        flowSession.uploadState.isUploadStarted = true
        failed.publish(UploadStatus.UPLOADING)
        val main = android.os.Handler(context.mainLooper)
        val requests = flowSession.uploadQueue.getRetryableUploads() + flowSession.uploadQueue.getFailedUploads()
        worker.execute {
            for (request in requests) {
                try {
                    services.api.uploadMedia(sessionArguments.sessionToken, request)
                    flowSession.uploadQueue.removeUploads(request.context)
                } catch (e: Exception) {
                    failed.enqueue(request)
                    main.post { failed.publishError(UploadFailure("${request.context}: ${e.message}")) }
                }
            }
            main.post {
                flowSession.uploadState.markDone()
                failed.publish(UploadStatus.DONE)
            }
        }
    }
}
