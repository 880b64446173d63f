package com.garsavex.sdk.internal

import android.content.Context
import android.view.TextureView
import android.widget.FrameLayout

/** The surface the camera draws its preview frames on, filling the screen. */
class CameraPreview(context: Context, resourcesProvider: GarsavexResourcesProvider) : FrameLayout(context) {
    val surface = TextureView(context)

    init {
        addView(surface, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
