package com.zenleza.mockup.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Reports the soft keyboard opening and closing in an activity, read from the layout changes of its
 * content root: the keyboard counts as shown while it covers more than 15% of the root's height.
 * The listener hears each change once; the returned callback removes it.
 */
class LoginHelper {

    fun observeKeyboardVisibility(activity: Activity?, listener: (isVisible: Boolean) -> Unit): ActionCallback {
        activity ?: return ActionCallback { }
        val root = FilterState.getRootView(activity)
        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            private var wasVisible = false
            private val frame = Rect()

            override fun onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(frame)
                val rootHeight = root.rootView.height
                val visible = rootHeight - frame.height() > rootHeight * 0.15
                if (visible != wasVisible) {
                    wasVisible = visible
                    listener(visible)
                }
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        return LayoutListenerCleanup(activity, layoutListener)
    }

    companion object {
        @JvmField
        val instance = LoginHelper()

        /** The same, under the names the dashboard tabs call it by. */
        fun register(activity: Activity?, listener: (isVisible: Boolean) -> Unit): ActionCallback =
                instance.observeKeyboardVisibility(activity, listener)

        fun subscribe(activity: Activity?, listener: (isVisible: Boolean) -> Unit): ActionCallback =
                instance.observeKeyboardVisibility(activity, listener)
    }
}
