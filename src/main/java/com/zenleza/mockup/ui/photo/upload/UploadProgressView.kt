/*
 * A round upload indicator: a looping Lottie animation on a clipped oval background, with a thin
 * progress arc drawn on top of it. max and progress pass straight through to the inner arc view,
 * which redraws when progress changes. The animation runs only while both this view and its window
 * are visible.
 */
package com.zenleza.mockup.ui.photo.upload

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.resources4.ColorRes
import kotlin.properties.Delegates

class UploadProgressView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val animationView = LottieAnimationView(context).apply {
        lp()
        setAnimation("lottie_upload_files.json")
        repeatCount = LottieDrawable.INFINITE
        repeatMode = LottieDrawable.RESTART
        // With clipToOutline, this oval background's outline clips the animation to a circle.
        background = ShapeDrawable(OvalShape()).apply {
            paint.color = ContextCompat.getColor(context, ColorRes.titan_white)
        }
        clipToOutline = true
    }
    private val progressArc = ProgressArcView(context).apply {
        lp()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Reacts only to this view's own visibility, not to changes in its ancestors.
        if(changedView == this)
            updateAnimation(visibility)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        updateAnimation(visibility)
    }

    // Plays the animation only while visible, cancels it otherwise
    private fun updateAnimation(visibility: Int) {
        if (visibility == View.VISIBLE) {
            // The check skips playAnimation on repeat VISIBLE callbacks while the loop is already
            // running.
            if (!animationView.isAnimating)
                animationView.playAnimation()
        } else
            animationView.cancelAnimation()
    }

    private fun View.lp() {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Runs after both property initializers. Adding the arc second draws it above the animation.
     */
    init {
        addView(animationView)
        addView(progressArc)
    }

    var max: Long
        get() = progressArc.progressValue
        set(value) {
            progressArc.progressValue = value
        }

    var progress: Long
        get() = progressArc.progress
        set(value) {
            progressArc.progress = value
        }

    private class ProgressArcView(context: Context) : View(context) {

        /**
         * Setting this does not redraw, so set it before progress.
         */
        var progressValue = 0L
        /**
         * Each assignment, even of the same value, schedules a redraw; postInvalidate works from
         * any thread.
         */
        var progress: Long by Delegates.observable(0L) { _, _, _ ->
            postInvalidate()
        }
        private val bounds = RectF()
        private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = ResourceUtils.dpToPx(2).toFloat()
            color = ContextCompat.getColor(context, ColorRes.blue_ribbon)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // A max of zero or less draws no arc, which also avoids dividing by zero.
            if (progressValue <= 0L) return

            // Arc starts at the top and sweeps clockwise in proportion to progress
            val angle = (progress / progressValue.toDouble() * 360).toFloat()
            canvas.drawArc(bounds, 270f, angle, false, strokePaint)
        }

        override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
            super.onSizeChanged(width, height, oldWidth, oldHeight)
            // A 1 dp inset is half the 2 dp stroke width, so the stroke stays inside the view's
            // bounds.
            val padding = ResourceUtils.dpToPx(1).toFloat()
            bounds.left = padding
            bounds.top = padding
            bounds.right = width - padding
            bounds.bottom = height - padding
        }
    }
}
