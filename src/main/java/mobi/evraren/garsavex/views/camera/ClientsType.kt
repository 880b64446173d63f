package mobi.evraren.garsavex.views.camera

import com.garsavex.sdk.internal.CaptureResult
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.FlowListener
import com.garsavex.sdk.internal.FlowSession
import com.garsavex.sdk.internal.Photo
import java.io.File

/**
 * The camera's callbacks for the capture screen: a saved photo and a recorded video go to the
 * screen, as does a camera error. It also says whether the step records a video and with what.
 */
class ClientsType(
    private val listener: FlowListener,
    private val cameraController: CameraController,
    private val featureFlags: FeatureFlags,
    private val recordingEnabled: Boolean,
    private val session: FlowSession,
    private val documentType: String?,
    private val resolution: Int
) : Camera.CameraListener {

    fun isVideoEnabled() = recordingEnabled

    /** The recording's settings: the session camera's resolution, in portrait. */
    fun createVideoSource() = NoFlow(resolution * 9 / 16, resolution)

    override fun onPhotoSaved(photoData: Photo, file: File) = listener.onFileCaptured(file)

    override fun onVideoRecorded(videoResult: VideoConfiguration, videoInfo: File, recordingStartDelay: Long) =
        listener.onVideoCaptured(videoInfo, recordingStartDelay, "video/mp4")

    override fun onErrorCode(errorCode: Int) = listener.onCaptureResult(CaptureResult.Error(errorCode))

    /** A camera that fails to open or to take the photo ends in the error screen (camera error, 27). */
    override fun onFailure(ex: Throwable?) = listener.onCaptureResult(CaptureResult.Error(27))

    override fun onCameraOpened() = Unit
    override fun onCameraClosed() = Unit
    override fun onCameraSwitched() = Unit
    override fun onFocusLocked() = Unit
    override fun onFocusReset() = Unit
    override fun onPreviewStarted() = Unit
    override fun onPreviewStopped() = Unit
    override fun onRecordingStarted() = Unit
    override fun onRecordingStopped() = Unit
    override fun onFaceDetected() = Unit
    override fun onFaceLost() = Unit
    override fun onPhotoTaken(photoData: Photo) = Unit
    override fun onPhotoReady(photoData: Photo) = Unit
}
