/*
 * Defines the capture presenter's events, plus default methods that let the capture screen call it
 * by other names. Each default forwards to exactly one abstract event.
 */
package mobi.evraren.garsavex.views.camera

import com.garsavex.sdk.internal.CaptureResult
import com.garsavex.sdk.internal.MrzInfo
import com.garsavex.sdk.internal.Presenter2

import java.io.File

interface CapturePresenter : Presenter2 {
    fun onPreviewCaptured(file: File, uploadId: Long, language: String?)
    fun onPhotoTaken(file: File)
    fun onMrzInfoUpdated(mrzInfo: MrzInfo)
    fun handleResult(result: CaptureResult)
    fun proceedToNextStep()
    fun onCaptureAccepted()
    fun onStepRestart()
    fun onCaptureStarted()
    fun onCaptureFinished()

    /** The capture screen's calls, joined to the events above. */
    fun retake() = handleResult(CaptureResult.Retake(true))

    /**
     * Unlike retake, this passes false, so the step's uploads are cleared without marking the next
     * preview as part of a retake.
     */
    fun reset() = handleResult(CaptureResult.Retake(false))

    fun proceed() = onCaptureAccepted()

    fun skip() = proceedToNextStep()

    fun cancel() = handleResult(CaptureResult.Exit)

    fun onCaptureResult(result: CaptureResult) = handleResult(result)

    fun onMrzInfoRead(info: MrzInfo) = onMrzInfoUpdated(info)

    fun onVideoCaptured(file: File, duration: Long, mime: String) = onPreviewCaptured(file, duration, mime)

    fun onFileCaptured(file: File) = onPhotoTaken(file)

}
