/*
 * Detects the soft keyboard by comparing the window's root view height with the visible display
 * frame of the activity's content view. isKeyboardVisible answers once with a 150 dp threshold.
 * observeKeyboardVisibility first requires an adjust-resize or unspecified soft input mode, then
 * attaches a GlobalLayoutListener that reports only changes, using 15% of the root height as its
 * threshold. The returned KeyboardListenerHandle is what detaches that listener again.
 */
package com.zenleza.mockup.core.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

object KeyboardVisibility {

    /**
     * Only the SOFT_INPUT_MASK_ADJUST bits are compared, so state bits such as STATE_HIDDEN don't
     * matter; any other adjust mode makes require throw IllegalArgumentException.
     */
    private fun checkAdjustResize(activity: Activity) {
        activity.window.attributes.softInputMode.let {
            require((it and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    || (it and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED)) {
                "activity window softInputMethod is not ADJUST_RESIZE"
            }
        }
    }

    /** Activity content view */
    private fun findContentView(activity: Activity): View {
        // Get activity content view
        return activity.findViewById<View>(android.R.id.content)!!
    }

    private fun addGlobalLayoutListener(
        activity: Activity,
        listener: (isVisible: Boolean) -> Unit
    ): GlobalLayoutListener {
        val decorView = findContentView(activity)
        val globalLayoutListener =
            GlobalLayoutListener(decorView, listener)
        decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        return globalLayoutListener
    }

    fun isKeyboardVisible(activity: Activity): Boolean {
        val visibleFrame = Rect()
        val decorView = findContentView(activity)
        // Example: at densityDpi 320 the threshold is 300 px, so a 2000 px root with a 1600 px
        // visible frame (diff 400) counts as visible.
        val minKeyboardHeight = dpToPx(150)

        decorView.getWindowVisibleDisplayFrame(visibleFrame)
        val heightDiff = decorView.rootView.height - visibleFrame.height()
        return heightDiff > minKeyboardHeight
    }

    fun observeKeyboardVisibility(
        fragment: Fragment,
        visibilityListener: (isVisible: Boolean) -> Unit
    ): KeyboardListenerHandle {
        val activity = fragment.activity ?: throw NullPointerException("activity is null")
        checkAdjustResize(activity)
        val globalLayoutListener = addGlobalLayoutListener(activity, visibilityListener)
        return KeyboardListenerHandle(
            globalLayoutListener
        )
    }

    class KeyboardListenerHandle internal constructor(private val globalLayoutListener: GlobalLayoutListener) {

        fun removeListener() {
            globalLayoutListener.rootViewRef.get()?.viewTreeObserver?.apply {
                // ViewTreeObserver throws IllegalStateException when used after it is no longer
                // alive, hence the check.
                if (isAlive)
                    removeOnGlobalLayoutListener(globalLayoutListener)
            }
        }
    }

    class GlobalLayoutListener(
        activityRootView: View,
        private val listener: (isVisible: Boolean) -> Unit
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Held weakly so the registered listener doesn't keep the views alive; once the view is
         * collected, onGlobalLayout does nothing.
         */
        val rootViewRef: WeakReference<View> = WeakReference(activityRootView)
        private val visibleFrame = Rect()
        /**
         * Starts false, so the first layout pass fires the listener only if the keyboard is
         * already open.
         */
        private var isKeyboardOpen = false

        override fun onGlobalLayout() {
            rootViewRef.get()?.let { root ->
                root.getWindowVisibleDisplayFrame(visibleFrame)
                val heightDiff = root.rootView.height - visibleFrame.height()
                // Example: a 2400 px root gives a 360 px threshold; a 1500 px visible frame (diff
                // 900) is open, a 2300 px one (diff 100) is closed.
                val isOpen = heightDiff > root.rootView.height * 0.15
                if (isOpen != isKeyboardOpen) {
                    isKeyboardOpen = isOpen
                    listener(isOpen)
                }
            }
        }
    }
}
