package mobi.evraren.garsavex.views.camera

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout

/** The capture screen's view: the flow's pages, with the overlay's pages above them. */
class Gender(context: Context) : FrameLayout(context) {

    /** A page container that can be made inert: it then takes no touches. */
    class PageFrame(context: Context) : FrameLayout(context) {
        private var inert = false

        fun setInert(inert: Boolean) {
            this.inert = inert
            importantForAccessibility = if (inert) IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS else IMPORTANT_FOR_ACCESSIBILITY_AUTO
        }

        override fun onInterceptTouchEvent(ev: MotionEvent) = inert || super.onInterceptTouchEvent(ev)

        override fun onTouchEvent(event: MotionEvent) = inert || super.onTouchEvent(event)
    }

    val flowContainer = PageFrame(context)
    val overlayContainer = PageFrame(context)

    init {
        addView(flowContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(overlayContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
