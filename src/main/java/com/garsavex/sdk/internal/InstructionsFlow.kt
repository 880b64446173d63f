package com.garsavex.sdk.internal

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import mobi.evraren.garsavex.R

/** The instructions of a step, shown over its capture page; continue goes on to the capture. */
class InstructionsFlow(
    context: Context,
    private val listener: FlowListener,
    sessionInfo: SessionInfo,
    step: StepConfig,
    featureFlags: FeatureFlags,
    analytics: Analytics,
    resourcesProvider: GarsavexResourcesProvider
) : PageView {

    override val view: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(TextView(context).apply { text = context.getString(R.string.vrff_instructions, step.name) })
        addView(Button(context).apply {
            setText(R.string.vrff_continue)
            setOnClickListener { listener.onProceed() }
        })
    }

    override val page: ScreenType get() = ScreenType.unknown
}
