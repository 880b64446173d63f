/*
 * Runs a camera preview with a shutter for photo capture steps. bind stores the step, shows its
 * name, reselects the camera facing and enables the shutter. Each press takes one photo and
 * disables the shutter until resumeCapture or the next bind. The camera exists only between create
 * and destroy, and resume, pause and destroy pass through to it. bind may come before or after
 * create, since both paths select the facing from the stored step.
 */
package mobi.evraren.garsavex.views.camera

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.garsavex.sdk.internal.CaptureType
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.FlowListener
import com.garsavex.sdk.internal.GarsavexResourcesProvider
import com.garsavex.sdk.internal.Photo
import com.garsavex.sdk.internal.PhotoSettings
import com.garsavex.sdk.internal.ProgressTracker
import com.garsavex.sdk.internal.Scheduler
import com.garsavex.sdk.internal.ScreenType
import com.garsavex.sdk.internal.SessionServices
import com.garsavex.sdk.internal.StepConfig
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.data.FlowStep

/**
 * The photo page: the camera's preview with the bound step's name and a shutter. The camera is
 * made when the page is created and follows the page's lifecycle; the front camera takes the
 * steps with a face, the back one the documents. The photo goes to the camera's callbacks,
 * which hand its file to the screen.
 */
class PartnerLinkViewHolder(
    context: Context,
    private val listener: FlowListener,
    private val cameraCallbacks: ClientsType,
    private val backgroundScheduler: Scheduler,
    private val sessionServices: SessionServices,
    private val featureFlags: FeatureFlags,
    private val progressTracker: ProgressTracker,
    private val resourcesProvider: GarsavexResourcesProvider,
    private val cameraFactory: CameraFactory
) : CaptureFlow() {

    /**
     * The context must be a LifecycleOwner; otherwise this cast throws when the page is built.
     */
    private val lifecycleOwner = context as LifecycleOwner
    private val preview = FrameLayout(context)
    private val title = TextView(context)
    private val shutter = Button(context)
    /**
     * Null before create and after destroy; every use goes through ?. or an early return, so such
     * calls do nothing.
     */
    private var camera: Camera? = null
    /**
     * Set by bind; takePhoto does nothing until a step is bound.
     */
    private var step: FlowStep? = null

    override val view: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(title)
        // Height 0 with weight 1 lets the preview fill the height left between the title and the
        // shutter.
        addView(preview, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        addView(shutter)
    }

    /**
     * Reports ScreenType.unknown whatever step is bound.
     */
    override val page: ScreenType get() = ScreenType.unknown

    init {
        shutter.setText(R.string.vrff_take_photo)
        shutter.setOnClickListener { takePhoto() }
    }

    /**
     * Only PHOTO and PHOTO_SELFIE return true.
     */
    override fun supports(action: StepConfig.Capture.Action) =
        action == StepConfig.Capture.Action.PHOTO || action == StepConfig.Capture.Action.PHOTO_SELFIE

    override fun bind(step: FlowStep) {
        this.step = step
        title.text = step.step.name
        // When the camera is not made yet, create applies this step's facing later.
        camera?.selectCamera(facing(step))
        // Re-enables the shutter, so a shot still pending from the previous step does not block
        // the new one.
        resumeCapture()
    }

    override fun resumeCapture() {
        shutter.isEnabled = true
    }

    private fun takePhoto() {
        val step = step ?: return
        val camera = camera ?: return
        // Stays disabled until resumeCapture or bind, so a second press cannot start another shot
        // meanwhile.
        shutter.isEnabled = false
        // The step's context is passed both into Photo and as the last argument.
        camera.takePhoto(Photo(step.step.context), PhotoSettings(), step.step.context)
    }

    private fun facing(step: FlowStep) =
        if (step.step.captureType == CaptureType.FACE || step.step.captureType == CaptureType.DOCUMENT_AND_FACE) Camera.CameraFacing.FRONT
        else Camera.CameraFacing.BACK

    override fun create() {
        // If a step was bound before create, its facing is selected right after the camera is
        // made.
        camera = cameraFactory.createCamera(preview, lifecycleOwner, cameraCallbacks).also { made ->
            step?.let { made.selectCamera(facing(it)) }
        }
    }

    override fun resume() {
        camera?.resume()
    }

    override fun pause() {
        camera?.pause()
    }

    override fun destroy() {
        camera?.destroy()
        // Clearing the reference makes later resume, pause and shutter presses do nothing until
        // create runs again.
        camera = null
    }
}
