package com.zenleza.mockup.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/**
 * Thin horizontal progress line: start() shows it running, stop() and finish() fade it out,
 * stopImmediately() hides it at once.
 */
class SmoothProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr) {

    private var running = false

    fun isRunning(): Boolean = running

    fun isStarted(): Boolean = running

    fun start() {
        running = true
        animate().cancel()
        alpha = 1f
        isIndeterminate = true
        visibility = View.VISIBLE
    }

    fun stop() = finish(null)

    /** Fades the bar out; the listener hears the end of the fade. */
    fun finish(listener: Animator.AnimatorListener?) {
        running = false
        animate().alpha(0f).setDuration(FADE_MS).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animate().setListener(null)
                visibility = View.INVISIBLE
                alpha = 1f
                listener?.onAnimationEnd(animation)
            }
        })
    }

    /** Fills the bar, then fades it out. */
    fun complete() {
        isIndeterminate = false
        progress = max
        finish(null)
    }

    fun stopImmediately() {
        running = false
        animate().cancel()
        visibility = View.INVISIBLE
    }

    fun reset() {
        stopImmediately()
        isIndeterminate = false
        progress = 0
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.INVISIBLE
    }

    private companion object {
        const val FADE_MS = 300L
    }
}
