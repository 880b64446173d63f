/*
 * Declares the contract a capture screen drives: choosing or switching facing, resume, pause and
 * destroy, photo capture and focus. A nested listener reports back camera, preview, focus, face,
 * recording, photo and error events.
 */
package mobi.evraren.garsavex.views.camera

import com.garsavex.sdk.internal.Photo
import com.garsavex.sdk.internal.PhotoSettings
import java.io.File

interface Camera {

    fun selectCamera(facing: CameraFacing)

    fun switchCamera()

    fun resume()

    fun pause()

    fun destroy()

    fun takePhoto(photo: Photo, photoSettings: PhotoSettings, fileNamePrefix: String)

    fun resetFaceFocus()

    fun focus(x: Float, y: Float)

    fun hasCurrentCameraFlashCapability(): Boolean

    enum class CameraFacing {
        FRONT,
        BACK
    }

    interface CameraListener {

        fun onCameraOpened()
        fun onCameraClosed()
        fun onCameraSwitched()

        fun onFocusLocked()
        fun onFocusReset()

        fun onPreviewStarted()
        fun onPreviewStopped()

        fun onRecordingStarted()

        fun onRecordingStopped()

        fun onFaceDetected()
        fun onFaceLost()

        /**
         * Delivers the recorded file together with its VideoConfiguration and the delay, as a
         * Long, before recording started.
         */
        fun onVideoRecorded(
            videoResult: VideoConfiguration,
            videoInfo: File,
            recordingStartDelay: Long
        )

        fun onPhotoTaken(photoData: com.garsavex.sdk.internal.Photo)

        fun onPhotoReady(photoData: com.garsavex.sdk.internal.Photo)

        /**
         * Carries the same Photo that was passed to takePhoto, plus the file it was written to.
         */
        fun onPhotoSaved(photoData: com.garsavex.sdk.internal.Photo, file: File)

        fun onErrorCode(errorCode: Int)

        fun onFailure(ex: Throwable?)
    }

}
