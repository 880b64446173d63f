package com.garsavex.sdk.internal

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.data.FlowStep
import mobi.evraren.garsavex.util.Clock
import java.io.File

/**
 * A capture shown back before it is kept, over its capture page: accept hands its file on as the
 * step's capture, retake takes it again.
 */
class PreviewFlow(
    context: Context,
    private val listener: FlowListener,
    sessionToken: String?,
    private val file: File,
    mirrored: Boolean,
    duration: Long,
    step: FlowStep,
    mime: String?,
    configuration: BrandingConfig,
    featureFlags: FeatureFlags,
    analytics: Analytics,
    sessionInfo: SessionInfo,
    errorReporter: Analytics,
    uploader: UploadQueue,
    resourcesProvider: GarsavexResourcesProvider,
    clock: Clock
) : PageView {

    override val view: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(0xFF000000.toInt())
        addView(TextView(context).apply { text = step.step.name })
        addView(Button(context).apply {
            setText(R.string.vrff_retake)
            setOnClickListener { listener.onCaptureResult(CaptureResult.Retake(true)) }
        })
        addView(Button(context).apply {
            setText(R.string.vrff_accept)
            setOnClickListener {
                listener.closeOverlay()
                listener.onFileCaptured(file)
            }
        })
    }

    override val page: ScreenType get() = ScreenType.unknown
}
