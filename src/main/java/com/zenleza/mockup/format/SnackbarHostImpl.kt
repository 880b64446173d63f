package com.zenleza.mockup.format

import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import com.google.android.material.snackbar.Snackbar
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.contracts.SnackbarHost
import java.util.concurrent.TimeUnit

/**
 * The app's messages as snackbars over the activity [tracker] has in front. A pending message waits
 * until an activity is visible; a top one shows at the top of the screen for its own time.
 */
class SnackbarHostImpl(private val tracker: ActivityTracker) : SnackbarHost {

    /** Shows the string [offset] names at the top (the callers pass a string resource). */
    override fun setTopOffset(offset: Int) {
        val activity = tracker.currentActivity ?: return
        showTopSnackbar(activity.getString(offset))
    }

    override fun showPendingMessage(message: String?) {
        if (tracker.isInForeground) showSnackbar(message)
        else tracker.observeVisibility().subscribe({ showSnackbar(message) }, {})
    }

    /** Duration 0 is short, any other long. */
    override fun showSnackbar(message: String?, duration: Int) {
        val content = contentOf(null) ?: return
        if (message.isNullOrEmpty()) return
        show(Snackbar.make(content, message, if (duration == 0) Snackbar.LENGTH_SHORT else Snackbar.LENGTH_LONG))
    }

    override fun showTopSnackbar(message: String?, duration: Int, topDuration: Long, window: Window?) {
        val content = contentOf(window) ?: return
        if (message.isNullOrEmpty()) return
        val bar = Snackbar.make(content, message, topDuration.toInt())
        (bar.view.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.gravity = Gravity.TOP
            bar.view.layoutParams = it
        }
        show(bar)
    }

    /**
     * Material's SnackbarManager holds a snackbar that waits behind the one on screen only weakly: the latest is
     * kept here until it shows or is dismissed, so that a garbage collection in between does not drop it unseen.
     */
    private var waiting: Snackbar? = null

    private fun show(bar: Snackbar) {
        waiting = bar.addCallback(object : Snackbar.Callback() {
            override fun onShown(shown: Snackbar?) { if (waiting === shown) waiting = null }
            override fun onDismissed(dismissed: Snackbar?, event: Int) { if (waiting === dismissed) waiting = null }
        })
        bar.show()
    }

    /** Waits at most [maxTimeout] ms for an activity to be visible; later the message is dropped. */
    override fun showPendingTopSnackbar(title: String?, duration: Int, topDuration: Long, maxTimeout: Long, window: Window?) {
        if (tracker.isInForeground) showTopSnackbar(title, duration, topDuration, window)
        else tracker.observeVisibility().timeout(maxTimeout, TimeUnit.MILLISECONDS)
            .subscribe({ showTopSnackbar(title, duration, topDuration, null) }, {})
    }

    private fun contentOf(window: Window?): View? =
        (window ?: tracker.currentActivity?.window)?.decorView?.findViewById(android.R.id.content)
}
