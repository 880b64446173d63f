/*
 * Shows a text bar at the top of an activity's or a window's content frame: it slides down, stays
 * for a given time, then slides back up and is removed. Both show methods build a SnackbarView,
 * add it to android.R.id.content and call showView. showView waits for layout so that the height
 * is known. slideInView animates the bar and schedules a HideRunnable, whose animation end removes
 * the view and undoes the system UI flags set for a Window target. Each show call writes
 * durationMillis, and the field is read when the hide is scheduled.
 */
package com.zenleza.mockup.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import clientapp.swiftcom.org.R
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.logging.LogDispatcher

class Snackbar @JvmOverloads constructor(private val message: String?, private var textColor: Int = 0, private var backgroundColor: Int = 0) {
    /**
     * Bound to the main looper, so the delayed hide always runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var durationMillis: Long = 4000

    /**
     * A color of 0 (fully transparent) is treated as unset and replaced by a resource default, so
     * that exact color cannot be chosen.
     */
    init {
        if (backgroundColor == 0) {
            backgroundColor = ResourceUtils.getColor(R.color.snackbar_default_background)
        }

        if (textColor == 0) {
            textColor = ResourceUtils.getColor(R.color.accent_red)
        }
    }

    fun showInActivity(activity: Activity?, durationMillis: Long) {

        if (activity == null) {
            LogDispatcher.logMessage("Activity is null")
            return
        }

        if (TextUtils.isEmpty(message)) {
            LogDispatcher.logMessage("Text of snackbar is null or empty")
            return
        }

        val view: ViewGroup? = activity.findViewById(android.R.id.content)
        if (view != null) {
            this.durationMillis = durationMillis

            // Top padding is 20 dp plus the status bar height, added only when the activity window
            // lays out under the status bar.
            val snackbarView = createSnackbarView(activity, paddingTop = DeviceUtils.dpToPx(activity, 20) + getStatusBarHeight(activity.window))
            view.addView(snackbarView)

            showView(view, snackbarView, null)
        } else {
            LogDispatcher.logMessage("android.R.id.content view is null")
        }
    }

    fun showInWindow(targetWindow: Window, durationMillis: Long) {

        if (TextUtils.isEmpty(message)) {
            LogDispatcher.logMessage("Text of snackbar is null or empty")
            return
        }

        val view: ViewGroup? = targetWindow.findViewById(android.R.id.content)
        if (view != null) {
            this.durationMillis = durationMillis

            val context = view.getContext()
            // For a bare Window, the status bar height is added only when a display cutout is
            // reported; without a cutout, setLayoutFlags hides the status bar instead.
            val topPadding = DeviceUtils.dpToPx(context, 20) + if (hasDisplayCutout(targetWindow)) DeviceUtils.getStatusBarHeight(context) else 0
            val snackbarView = createSnackbarView(context, paddingTop = topPadding)
            view.addView(snackbarView)

            showView(view, snackbarView, targetWindow)
        } else {
            LogDispatcher.logMessage("android.R.id.content view is null")
        }
    }

    private fun createSnackbarView(context: Context, margin: Int = 0, paddingTop: Int): SnackbarView {
        val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (margin != 0) {
            lp.leftMargin = margin
        }
        val snackbarView = SnackbarView(context)
        snackbarView.id = R.id.snackbar
        snackbarView.layoutParams = lp
        val paddingDp16 = DeviceUtils.dpToPx(context, 16)
        snackbarView.setPadding(paddingDp16, paddingTop,
                paddingDp16, DeviceUtils.dpToPx(context, 20))
        snackbarView.text = message
        snackbarView.setTextColor(textColor)
        snackbarView.setBackgroundColor(backgroundColor)
        snackbarView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.text_size_default))
        snackbarView.gravity = Gravity.CENTER
        snackbarView.typeface = Typeface.DEFAULT_BOLD
        return snackbarView
    }

    @SuppressLint("NewApi")
    private fun getStatusBarHeight(window: Window?): Int {
        var statusBarHeight = 0
        if (window != null) {
            try {
                // Padding is needed only if the window draws beneath the status bar, through the
                // translucent-status flag or the layout-fullscreen UI flag; any failure is logged
                // and the result stays 0.
                val translucent = window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0
                if (translucent || window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN != 0) {
                    statusBarHeight = DeviceUtils.getStatusBarHeight(window.context)
                }
            } catch (e: Throwable) {
                LogDispatcher.logError(e)
            }
        }

        return statusBarHeight
    }

    private fun hasDisplayCutout(window: Window): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // rootWindowInsets is null until the decor view is attached, and below API P this
            // always returns false.
            val displayCutout = window.decorView.rootWindowInsets?.displayCutout

            if (displayCutout != null) {
                return true
            }
        }
        return false
    }

    interface LayoutListener {
        fun onLaidOut()
    }

    class SnackbarView(context: Context) : AppCompatTextView(context) {
        var listener: LayoutListener? = null

        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            super.onLayout(changed, left, top, right, bottom)
            listener?.onLaidOut()
        }
    }

    private fun showView(group: ViewGroup, snackbarView: SnackbarView, window: Window?) {
        setLayoutFlags(window)
        // If the view is already laid out, its height is known and the slide starts now; otherwise
        // SnackbarView.onLayout triggers it.
        if (ViewCompat.isLaidOut(snackbarView)) {
            slideInView(group, snackbarView, window)
        } else {
            // Wait for the first layout pass so the view height is known
            snackbarView.listener = object : LayoutListener {
                override fun onLaidOut() {
                    // The listener clears itself first, so later layout passes do not start a
                    // second slide and hide.
                    snackbarView.listener = null
                    slideInView(group, snackbarView, window)
                }
            }
        }
    }

    private fun clearLayoutFlags(window: Window?) {
        if (window != null && !hasDisplayCutout(window)) {
            val flags = window.decorView.systemUiVisibility
            // Removes only FULLSCREEN and LAYOUT_STABLE and keeps the window's other visibility
            // flags; it is skipped for cutout windows, matching setLayoutFlags.
            window.decorView.systemUiVisibility = flags and View.SYSTEM_UI_FLAG_FULLSCREEN.inv() and View.SYSTEM_UI_FLAG_LAYOUT_STABLE.inv()
        }
    }

    private fun setLayoutFlags(window: Window?) {
        if (window != null && !hasDisplayCutout(window)) {
            // Hides the status bar while the bar is up; a null window (the activity path) leaves
            // the system UI alone.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    private fun slideInView(group: ViewGroup, view: View, window: Window?) {
        // The params built here never set topMargin, so it is 0. For example, a 120 px tall view
        // animates translationY from -120 to 0 over 500 ms.
        val topMargin = (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin
        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y.name, (-view.height - topMargin).toFloat(), 0f)
        animator.duration = 500
        animator.start()
        // The hide is counted from the start of the slide-in, so with 4000 ms the bar rests fully
        // shown for about 3500 ms.
        handler.postDelayed(HideRunnable(view, topMargin, group, window), durationMillis)
    }

    private inner class HideRunnable internal constructor(private val view: View, private val topMargin: Int, private val group: ViewGroup?, private val window: Window?) : Runnable {

        override fun run() {
            try {
                // Mirror of the slide-in, using the height as measured at hide time.
                val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y.name, 0f, (-view.height - topMargin).toFloat())
                animator.duration = 500
                animator.addListener(HideAnimatorListener())
                animator.start()
            } catch (e: Exception) {
                LogDispatcher.logError(e)
            }

        }

        private inner class HideAnimatorListener : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                group?.removeView(view)
                clearLayoutFlags(window)
            }
        }
    }
}
