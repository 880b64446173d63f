/*
 * Shows three round accent-coloured dots that pulse in a staggered wave while the view is attached
 * and visible. buildDots adds the dots once, fully transparent, and getAnimatorSet builds one
 * alpha animator per child. The attach, detach and visibility callbacks start or cancel that set,
 * and each start builds a fresh set, so a cancelled set is replaced rather than resumed.
 */
package com.zenleza.mockup.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zenleza.mockup.core.utils.DeviceUtils

class TransactionProgressBar constructor(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * Base unit in dp: each dot is twice this wide and tall, with this much margin on both sides,
     * so 5 gives 10dp dots with 10dp between neighbours.
     */
    private val spacingDp = 5
    private var animatorSet: AnimatorSet? = null

    init {
        orientation = HORIZONTAL
        buildDots()
    }

    private fun buildDots() {
        val spacingPx: Int = DeviceUtils.dpToPx(context, spacingDp)
        for (i in 0..2) {
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.OVAL
            shape.setColor(
                ContextCompat
                    .getColor(context, R.color.primary_accent)
            )
            val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.height = spacingPx * 2
            params.width = spacingPx * 2
            params.leftMargin = spacingPx
            params.rightMargin = spacingPx
            val dot = View(context)
            // Dots start invisible, and only the animators raise their alpha.
            dot.alpha = 0f
            dot.layoutParams = params
            dot.background = shape
            addView(dot)
        }
    }

    private fun startAnimation() {
        // Skips starting again while a set is running, so repeated attach or visibility callbacks
        // don't stack parallel sets on the same dots.
        if (animatorSet != null && animatorSet!!.isRunning) {
            return
        }
        animatorSet = getAnimatorSet()
        animatorSet!!.start()
    }

    private fun stopAnimation() {
        if (animatorSet != null && animatorSet!!.isRunning) {
            animatorSet!!.cancel()
        }
    }

    private fun getAnimatorSet(): AnimatorSet {
        val animatorList = ArrayList<Animator>()
        val n = childCount
        for (i in 0 until n) {
            // Each dot fades in and out, staggered by its position
            val animator = ValueAnimator.ofFloat(0f, 1f)
            // Delays of 0, 200 and 400 ms against a 400 ms fade mean the third dot starts fading
            // in just as the first one peaks and turns back.
            animator.startDelay = (i * 200).toLong()
            animator.duration = 400
            animator.repeatMode = ValueAnimator.REVERSE
            animator.repeatCount = ValueAnimator.INFINITE
            animatorList.add(animator)
            val dotIndex = i
            animator.addUpdateListener { animation ->
                val dot: View = getChildAt(dotIndex)
                dot.alpha = animation.animatedValue as Float
            }
        }
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorList)
        return animatorSet
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // changedView may be this view or one of its ancestors. Any non-visible state stops the
        // animation, and becoming visible again restarts it.
        if (visibility != View.VISIBLE) {
            stopAnimation()
        } else {
            startAnimation()
        }
    }
}
