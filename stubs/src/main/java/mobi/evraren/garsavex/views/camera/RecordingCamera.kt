package mobi.evraren.garsavex.views.camera

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.garsavex.sdk.internal.Analytics
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.MediaStorage
import com.garsavex.sdk.internal.Scheduler
import mobi.evraren.garsavex.util.Clock
import java.io.File

/**
 * Stand-in for the SDK's recording camera (its camera engine can't be had): the platform camera,
 * recording a video for as long as its preview runs; the video is handed to the listener when the
 * preview stops, with the delay from opening to the recording's start.
 */
class RecordingCamera(
    context: Context,
    private val clock: Clock,
    private val videoConfigurationProvider: () -> VideoConfiguration,
    featureFlags: FeatureFlags,
    analytics: Analytics,
    mediaStorage: MediaStorage,
    lifecycleOwner: LifecycleOwner,
    listener: Camera.CameraListener,
    diskScheduler: Scheduler,
    mainScheduler: Scheduler,
    videoEncoderScheduler: Scheduler,
    audioEncoderScheduler: Scheduler,
    previewContainer: ViewGroup
) : LegacyCamera(context, previewContainer, listener, mediaStorage) {

    private var encoder: VideoEncoder? = null
    private var file: File? = null
    private var configuration: VideoConfiguration? = null
    private var startDelay = 0L

    override fun onPreviewStarted() {
        val camera = device ?: return
        val openedAt = clock.now()
        val config = videoConfigurationProvider()
        val target = storage.newFile("video", "mp4")
        try {
            encoder = VideoEncoder(camera, config, true).also { it.start(target) }
        } catch (e: Exception) {
            logger.e("recording failed to start", e)
            listener.onFailure(e)
            return
        }
        file = target
        configuration = config
        startDelay = clock.now() - openedAt
        listener.onRecordingStarted()
    }

    override fun onPreviewStopping() {
        val recording = encoder ?: return
        encoder = null
        recording.stop()
        listener.onRecordingStopped()
        listener.onVideoRecorded(configuration!!, file!!, startDelay)
    }
}
