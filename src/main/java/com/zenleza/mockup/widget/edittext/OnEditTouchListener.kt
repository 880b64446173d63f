package com.zenleza.mockup.widget.edittext

import android.view.MotionEvent
import android.view.View
import com.zenleza.mockup.core.utils.DeviceUtils

/**
 * [onClear] is called when the user touches the trailing 48dp area of the view.
 */
internal interface OnEditTouchListener : View.OnTouchListener {

    fun onClear()

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Only a press in the last 48dp, converted to pixels, clears.
        if (event.action == MotionEvent.ACTION_DOWN &&
                event.x.toInt() >= (view.width - DeviceUtils.dpToPx(view.context, 48))
        ) {
            onClear()
            view.clearFocus()
            return true
        }

        // Other touches return false and reach the view.
        return false
    }
}
