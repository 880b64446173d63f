/*
 * The view contract the capture presenter drives: previewing a captured file, per-step
 * instructions or capture, processing, errors, completion states, and ending verification with a
 * result.
 */
package mobi.evraren.garsavex.views.camera

import com.garsavex.sdk.internal.StepConfig
import mobi.evraren.garsavex.data.FlowStep

import java.io.File

interface CameraView2 {
    fun showPreview(file: File, id: Long, inRetakeFlow: Boolean, language: String?)

    fun finishVerification(success: Boolean, reason: Int)
    fun showStepInstructions(step: StepConfig)
    fun resetCapture()
    fun showStep(step: FlowStep)
    fun showError(error: Int)
    fun showProcessing()
    fun showAllStepsCompleted()
    fun showCompletion()

}
