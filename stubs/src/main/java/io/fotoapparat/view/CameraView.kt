// Stand-in for the Fotoapparat preview view (device camera library, not served): shows a plain
// dark placeholder with a label while the camera is started.
package io.fotoapparat.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class CameraView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val placeholder = TextView(context).apply {
        text = "Camera preview"
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        setBackgroundColor(Color.DKGRAY)
        visibility = GONE
    }

    init {
        addView(placeholder, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    val isPreviewShown: Boolean
        get() = placeholder.visibility == VISIBLE

    internal fun showPreview(show: Boolean) {
        placeholder.visibility = if (show) VISIBLE else GONE
    }
}
