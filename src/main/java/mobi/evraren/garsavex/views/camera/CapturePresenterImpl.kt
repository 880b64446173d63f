/*
 * Drives a step-by-step capture flow: it shows instructions or capture for the session's active
 * step, queues captured photos for upload and moves the session forward. Screen actions arrive
 * through handleResult and the other event methods, which share a per-step attempt counter and
 * retake flag that advanceStep resets. A counter of captures in progress decides whether finishing
 * the last step shows completion at once or waits for onCaptureFinished.
 */
package mobi.evraren.garsavex.views.camera

import com.garsavex.sdk.internal.AnalyticsEvents
import com.garsavex.sdk.internal.Analytics
import com.garsavex.sdk.internal.CaptureResult
import com.garsavex.sdk.internal.CaptureType
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.MrzInfo
import com.garsavex.sdk.internal.StepConfig
import com.garsavex.sdk.internal.UploadRequest
import mobi.evraren.garsavex.util.Logger2

import java.io.File

class CapturePresenterImpl(
    private val view: CameraView2,
    private val model: CaptureModel,
    private val analytics: Analytics,
    private val featureFlags: FeatureFlags
) : CapturePresenter {

    /**
     * Counts previews in the active step; it is checked against maxCaptureAttempts in
     * onPreviewCaptured and reset to 0 by advanceStep.
     */
    private var captureCount = 0
    /**
     * Set by Retake(true) and passed to showPreview as inRetakeFlow until the step changes.
     */
    private var retakeRequested = false

    private var activeCaptureCount = 0
    private var allStepsDone = false

    private fun handleExitConfirmed() {
        LOG.debug("onExitConfirmed(), aborting auth flow and deleting files")
        view.finishVerification(success = false, reason = 101)
    }

    private fun handleRetakePressed() {
        LOG.debug("onRetakePressed()")
        view.resetCapture()
        // Drops uploads already queued for both photo contexts of the active step, so the earlier
        // capture's files are not sent.
        with(model.session) {
            uploadQueue.removeUploads(contextForActiveStepFirstPhoto)
            uploadQueue.removeUploads(contextForActiveStepSecondPhoto)

        }
    }

    private fun handleNextPressed() {
        LOG.debug("onNextPressed(), trying to move to the next auth step")
        view.resetCapture()
        advanceStep()
    }

    private fun advanceStep() {
        retakeRequested = false
        captureCount = 0
        val step = model.session.activeStep
        // The feature is tracked for the step being left, so this must run before moveToNextStep
        // changes the active step.
        trackStepFeature(step.flowStep)
        model.session.moveToNextStep()
        showCurrentStep()
    }

    private fun showCurrentStep() {
        if (!model.session.allStepsCompleted()) {
            // Proceed to next step
            LOG.debug("onMovedToNextStep(), Starting new round of authentication")
            val activeStep = model.session.activeStep
            LOG.debug("started auth flow step")
            // Instructions appear at most once per step, because the step is marked before they
            // are shown. Steps without instructions go straight to capture.
            if (activeStep.wereInstructionsShown() || !activeStep.flowStep.hasInstructions()) {
                view.showStep(activeStep)
            } else {
                activeStep.markInstructionsShown()
                view.showStepInstructions(activeStep.flowStep)
                sendStepAnalytics(activeStep.flowStep)
            }
        } else {
            // All steps completed
            LOG.debug("onAllStepsCompleted()")
            allStepsDone = true
            // With no capture in progress, or no retake allowed, completion is immediate.
            // Otherwise the view shows the all-steps-done state, and onCaptureFinished shows
            // completion when the count reaches 0.
            if (activeCaptureCount == 0 || !model.isRetakeAvailable) {
                view.showCompletion()
            } else {
                view.showAllStepsCompleted()
            }
        }
    }

    /**
     * Next advances the step, Exit ends verification as failed, Error shows its code, and Retake
     * clears the step's uploads. Only Retake(true) also flags the next preview as a retake, and
     * any other result is ignored.
     */
    override fun handleResult(result: CaptureResult) {
        if (result == CaptureResult.Next) {
            handleNextPressed()
        } else if (result == CaptureResult.Exit) {
            handleExitConfirmed()
        } else if (result is CaptureResult.Error) {
            view.showError(result.code)
        } else if (result is CaptureResult.Retake) {
            if (result.isRetake) {
                retakeRequested = true
            }
            handleRetakePressed()
        }
    }

    override fun proceedToNextStep() {
        advanceStep()
    }

    /**
     * Does not advance: it re-shows the active step, or completion if every step is already done.
     */
    override fun onCaptureAccepted() {
        view.showProcessing()
        showCurrentStep()
    }

    override fun onStepRestart() {
        view.showProcessing()
        advanceStep()
    }

    override fun start() {
        showCurrentStep()
    }

    override fun onCaptureStarted() {
        activeCaptureCount += 1
    }

    /**
     * Shows completion only when the last in-progress capture of a finished flow ends, which is
     * the case where showCurrentStep deferred it.
     */
    override fun onCaptureFinished() {
        activeCaptureCount -= 1
        // Completion is shown once the last pending capture is done
        if (model.isRetakeAvailable && activeCaptureCount == 0 && allStepsDone) {
            view.showCompletion()
        }
    }

    private fun sendStepAnalytics(step: StepConfig) {
        // Picks one instructions event per step type; only the document-back steps pass the
        // feature flags.
        val event = when (step) {
            StepConfig.TAKE_PORTRAIT -> AnalyticsEvents.portraitInstructionsShown()
            StepConfig.TAKE_PHOTO_OF_PASSPORT -> AnalyticsEvents.passportInstructionsShown()
            StepConfig.TAKE_PHOTO_OF_DRIVERS_LICENSE_FRONT,
            StepConfig.TAKE_PHOTO_OF_ID_CARD_FRONT,
            StepConfig.TAKE_PHOTO_OF_RESIDENCE_PERMIT_FRONT -> AnalyticsEvents.documentFrontInstructionsShown()
            StepConfig.TAKE_PHOTO_OF_DRIVERS_LICENSE_BACK,
            StepConfig.TAKE_PHOTO_OF_ID_CARD_BACK,
            StepConfig.TAKE_PHOTO_OF_RESIDENCE_PERMIT_BACK -> AnalyticsEvents.documentBackInstructionsShown(featureFlags)
            StepConfig.TAKE_PORTRAIT_WITH_PASSPORT,
            StepConfig.TAKE_PORTRAIT_WITH_DRIVERS_LICENSE,
            StepConfig.TAKE_PORTRAIT_WITH_ID_CARD,
            StepConfig.TAKE_PORTRAIT_WITH_RESIDENCE_PERMIT -> AnalyticsEvents.portraitWithDocumentInstructionsShown()
            StepConfig.SCAN_BARCODE_OF_DRIVERS_LICENSE_BACK -> AnalyticsEvents.barcodeInstructionsShown()
            StepConfig.SCAN_NFC_OF_MRTD_PASSPORT -> AnalyticsEvents.nfcInstructionsShown()
        }
        analytics.track(event)
        if (step.captureType.kind == CaptureType.Kind.SCAN_BARCODE) {
            analytics.track(AnalyticsEvents.barcodeScanStepShown())
        }
    }

    /**
     * The check uses the count before incrementing. With maxCaptureAttempts 3, calls at counts 0,
     * 1 and 2 show a preview, and the fourth call resets capture and advances instead.
     */
    override fun onPreviewCaptured(previewPhotoFile: File, id: Long, language: String?) {
        // Once the attempt limit is reached the preview is skipped and the flow moves on
        if (captureCount++ == model.maxCaptureAttempts) {
            view.resetCapture()
            advanceStep()
        } else {
            view.showPreview(previewPhotoFile, id, retakeRequested, language)
        }
    }

    override fun onPhotoTaken(data: File) {
        // The upload takes the active step's context, so it must be queued before advanceStep
        // moves the session on.
        model.session.uploadQueue.enqueue(
            UploadRequest(
                model.verificationId, data, model.session.activeStep.flowStep.context,
                true,
                softUpload = false,
                required = true,
                auxiliaryId = model.auxiliaryId,
                language = model.language
            )
        )
        advanceStep()
    }

    override fun onMrzInfoUpdated(info: MrzInfo) {
        model.pendingMrzInfo = info
    }

    companion object {
        private val LOG = Logger2.forClass(CapturePresenterImpl::class.java)
    }

    private fun trackStepFeature(flowStep: StepConfig) {
        // Throws if captureType is null; capture types other than the four listed are not tracked.
        when (flowStep.captureType!!) {
            CaptureType.FACE -> analytics.track(AnalyticsEvents.faceCaptured())
            CaptureType.DOCUMENT_FRONT -> analytics.track(AnalyticsEvents.documentFrontCaptured())
            CaptureType.DOCUMENT_BACK -> analytics.track(AnalyticsEvents.documentBackCaptured())
            CaptureType.DOCUMENT_AND_FACE -> analytics.track(AnalyticsEvents.documentAndFaceCaptured())
            else -> {}
        }
    }
}
