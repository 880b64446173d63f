package com.garsavex.sdk.internal

import android.content.Context
import android.widget.FrameLayout
import mobi.evraren.garsavex.R

/** The done screen: a title, a description and a done button. */
class FinishedScreenView(
    context: Context,
    featureFlags: FeatureFlags,
    uiConfig: UiConfig,
    resourcesProvider: GarsavexResourcesProvider,
    listener: FinishedViewListener
) : FrameLayout(context) {

    interface FinishedViewListener {
        fun onDone()
    }

    init {
        inflate(context, R.layout.vrff_view_finished, this)
        findViewById<android.view.View>(R.id.done)!!.setOnClickListener { listener.onDone() }
    }
}
