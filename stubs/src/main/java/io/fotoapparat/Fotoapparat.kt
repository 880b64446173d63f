// Stand-in for the Fotoapparat device camera library (not served on Maven Central): no camera is
// opened; the preview view shows a plain placeholder while started, and a photo is a small
// placeholder JPEG written to the file the caller gives. Only the members the app calls.
package io.fotoapparat

import android.content.Context
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.back
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView

class Fotoapparat @JvmOverloads constructor(
    private val context: Context,
    private val view: CameraView,
    private val focusView: FocusView? = null,
    lensPosition: (Iterable<LensPosition>) -> LensPosition? = back(),
    private val scaleType: ScaleType = ScaleType.CenterCrop,
    cameraConfiguration: CameraConfiguration = CameraConfiguration(),
    private val cameraErrorCallback: (CameraException) -> Unit = {}
) {
    /** The lens the selector picked from the ones this stand-in offers, null when none fits. */
    var lens: LensPosition? = lensPosition(LensPosition.ALL)
        private set

    var configuration: CameraConfiguration = cameraConfiguration
        private set

    val isStarted: Boolean
        get() = view.isPreviewShown

    fun start() {
        if (lens == null) {
            cameraErrorCallback(CameraException("No camera matches the selected lens position"))
            return
        }
        view.showPreview(true)
        focusView?.visibility = android.view.View.VISIBLE
    }

    fun stop() {
        view.showPreview(false)
    }

    /** Focus request: there is no lens to move, the preview is always sharp. */
    fun autoFocus(): Fotoapparat = this

    fun takePicture(): PhotoResult {
        if (!isStarted) throw IllegalStateException("The camera is not started")
        return PhotoResult(view.width, view.height)
    }

    fun switchTo(lensPosition: (Iterable<LensPosition>) -> LensPosition?, cameraConfiguration: CameraConfiguration) {
        lens = lensPosition(LensPosition.ALL)
        configuration = cameraConfiguration
    }
}
