package mobi.evraren.garsavex.views.camera

import android.content.Context
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import com.garsavex.sdk.internal.MediaStorage
import com.garsavex.sdk.internal.Photo
import com.garsavex.sdk.internal.PhotoSettings
import java.io.File

/**
 * Stand-in for the SDK's camera engine (it can't be had): the platform camera shown in a surface in
 * the preview container; photos are taken as JPEG, handed to the listener and saved to storage.
 */
open class LegacyCamera(
    context: Context,
    private val previewContainer: ViewGroup,
    protected val listener: Camera.CameraListener,
    protected val storage: MediaStorage
) : Camera, SurfaceHolder.Callback {

    private var facing = Camera.CameraFacing.BACK
    private var holder: SurfaceHolder? = null
    private var resumed = false
    protected var device: android.hardware.Camera? = null

    init {
        previewContainer.addView(SurfaceView(context).also { it.holder.addCallback(this) })
    }

    override fun selectCamera(facing: Camera.CameraFacing) {
        if (this.facing == facing) return
        this.facing = facing
        if (device != null) {
            close()
            open()
        }
    }

    override fun switchCamera() {
        selectCamera(if (facing == Camera.CameraFacing.BACK) Camera.CameraFacing.FRONT else Camera.CameraFacing.BACK)
        listener.onCameraSwitched()
    }

    override fun resume() {
        resumed = true
        open()
    }

    override fun pause() {
        resumed = false
        close()
    }

    override fun destroy() {
        close()
        previewContainer.removeAllViews()
    }

    override fun takePhoto(photo: Photo, photoSettings: PhotoSettings, fileNamePrefix: String) {
        val camera = device ?: return listener.onFailure(IllegalStateException("camera not open"))
        camera.parameters = camera.parameters.apply {
            jpegQuality = photoSettings.jpegQuality
            if (photoSettings.flash && hasCurrentCameraFlashCapability()) flashMode = android.hardware.Camera.Parameters.FLASH_MODE_ON
        }
        camera.takePicture(null, null) { data, taken ->
            photo.jpeg = data
            listener.onPhotoTaken(photo)
            listener.onPhotoReady(photo)
            try {
                val file = storage.newFile(fileNamePrefix, "jpg")
                file.writeBytes(data ?: ByteArray(0))
                listener.onPhotoSaved(photo, file)
            } catch (e: Exception) {
                listener.onFailure(e)
            }
            taken.startPreview()
        }
    }

    override fun resetFaceFocus() {
        device?.cancelAutoFocus()
        listener.onFocusReset()
    }

    override fun focus(x: Float, y: Float) {
        device?.autoFocus { success, _ -> if (success) listener.onFocusLocked() else listener.onFocusReset() }
    }

    override fun hasCurrentCameraFlashCapability(): Boolean =
        device?.parameters?.supportedFlashModes?.contains(android.hardware.Camera.Parameters.FLASH_MODE_ON) == true

    override fun surfaceCreated(holder: SurfaceHolder) {
        this.holder = holder
        if (resumed) open()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        this.holder = null
        close()
    }

    private fun open() {
        val surface = holder ?: return
        if (device != null) return
        try {
            device = android.hardware.Camera.open(cameraId()).apply {
                setPreviewDisplay(surface)
                startPreview()
            }
        } catch (e: RuntimeException) {
            listener.onFailure(e)
            return
        }
        listener.onCameraOpened()
        listener.onPreviewStarted()
        onPreviewStarted()
    }

    private fun close() {
        val camera = device ?: return
        onPreviewStopping()
        camera.stopPreview()
        camera.release()
        device = null
        listener.onPreviewStopped()
        listener.onCameraClosed()
    }

    /** Hooks for the recording camera: the preview runs between them. */
    protected open fun onPreviewStarted() = Unit

    protected open fun onPreviewStopping() = Unit

    private fun cameraId(): Int {
        val wanted = if (facing == Camera.CameraFacing.FRONT) android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT
        else android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK
        val info = android.hardware.Camera.CameraInfo()
        for (id in 0 until android.hardware.Camera.getNumberOfCameras()) {
            android.hardware.Camera.getCameraInfo(id, info)
            if (info.facing == wanted) return id
        }
        return 0
    }
}
