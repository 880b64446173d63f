package com.garsavex.sdk.internal

import android.content.Context
import android.view.View
import android.widget.TextView
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.data.FlowStep
import mobi.evraren.garsavex.views.camera.CaptureFlow

/**
 * A scanning page (barcode, NFC chip) for the action it supports. There is no scanning engine
 * here, so the page says so; the document screen's steps never include a scan.
 */
abstract class ScanPage(context: Context, private val action: StepConfig.Capture.Action) : CaptureFlow() {
    override val view: View = TextView(context).apply { setText(R.string.vrff_scan_unavailable) }

    override val page: ScreenType get() = ScreenType.unknown

    override fun supports(action: StepConfig.Capture.Action) = action == this.action

    override fun bind(step: FlowStep) = Unit

    override fun resumeCapture() = Unit
}
