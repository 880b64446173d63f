package mobi.evraren.garsavex.views.camera

import com.garsavex.sdk.internal.PageContainer
import com.garsavex.sdk.internal.PageView
import com.garsavex.sdk.internal.StepConfig
import mobi.evraren.garsavex.data.FlowStep

/**
 * A capture page of the flow: it takes the captures of the steps whose action it supports, one
 * step at a time as it is bound to them.
 */
abstract class CaptureFlow : PageView, PageContainer.Lifecycle {
    abstract fun supports(action: StepConfig.Capture.Action): Boolean

    abstract fun bind(step: FlowStep)

    /** The capture of the bound step starts over. */
    abstract fun resumeCapture()
}
