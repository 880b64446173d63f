/*
 * Draws a horizontal bar of stepsCount equal segments, filled from the left up to currentStep, as
 * two lines whose stroke width equals the measured height. moveToStep either jumps straight to the
 * new step or runs a ValueAnimator over the pixel distance between the old and new step. onDraw
 * adds that offset to the current fill end or subtracts it, depending on forward. currentStep
 * changes only when the animation ends, and at that point the offset and direction are reset.
 */
package com.zenleza.mockup.verification

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zenleza.mockup.core.utils.ResourceUtils

/**
 * Step progress with smooth step transition.
 */
class StepProgressBar : View {

    private val progressPaint = Paint()
    private val backgroundPaint = Paint()

    /**
     * In milliseconds; it falls back to the platform short animation time when the attribute is
     * absent, but stays 0 when no attrs are given.
     */
    private var animationDuration: Int = 0

    private var animator: ValueAnimator = ValueAnimator()

    /**
     * Pixels covered so far by the running animation, from 0 up to stepWidth * |step -
     * currentStep|.
     */
    private var progressOffset = 0f
    private var forward = false

    var currentStep: Int = 0
        private set

    var stepsCount: Int = 0
        private set

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        progressPaint.style = Paint.Style.FILL
        backgroundPaint.style = Paint.Style.FILL

        if (attrs != null) {
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.StepProgressBar, 0, 0
            ).apply {
                val progressColor = getColor(R.styleable.StepProgressBar_step_progress_bar_color, 0)
                val backgroundColor = getColor(R.styleable.StepProgressBar_step_progress_background_color, 0)

                stepsCount = getInteger(R.styleable.StepProgressBar_steps_count, 0)
                animationDuration = getInteger(
                    R.styleable.StepProgressBar_animation_duration,
                    resources.getInteger(android.R.integer.config_shortAnimTime)
                )

                recycle()

                // A color of 0 counts as unset, so the paint keeps its default color.
                if (progressColor != 0) progressPaint.color = progressColor
                if (backgroundColor != 0) backgroundPaint.color = backgroundColor
            }
        }
    }

    fun moveToStep(step: Int, animated: Boolean) {
        if (step == currentStep) return

        // Ending a running animation fires its end listener, so currentStep first lands on the
        // previous target and the new move is measured from there.
        if (animator.isRunning) {
            animator.end()
        }

        if (!animated) {
            currentStep = step
            invalidate()
            return
        }

        // Example: width 300 with 3 steps gives stepWidth 100, so moving from step 1 to 3 animates
        // 0..200 px forward and the fill end runs from 100 to 300.
        val stepWidth: Float = width / stepsCount.toFloat()
        val anim = ValueAnimator.ofFloat(0f, stepWidth * Math.abs(step - currentStep)).apply {
            this@StepProgressBar.animator = this
        }
        anim.apply {
            duration = animationDuration.toLong()
            removeAllListeners()
            addUpdateListener {
                progressOffset = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    currentStep = step
                    progressOffset = 0f
                    forward = false
                    invalidate()
                }
            })
            // With a positive stepWidth this equals currentStep < step; backward moves shrink the
            // fill from its current end.
            forward = currentStep * stepWidth < step * stepWidth
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val startX = 0f
        val startY = 0f
        val endY = startY
        val stepWidth = width / stepsCount.toFloat()
        var endX = stepWidth * currentStep

        // Example: currentStep 2, stepWidth 100 and an offset of 50 going backward give endX 150.
        endX = if (forward) endX + progressOffset else endX - progressOffset

        canvas.drawLine(startX, startY, width.toFloat(), endY, backgroundPaint)
        canvas.drawLine(startX, startY, endX, endY, progressPaint)
    }

    /**
     * Takes the spec sizes as given whatever their mode, and the height becomes the stroke width
     * of both paints.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val progressWidth = MeasureSpec.getSize(widthMeasureSpec)
        val progressHeight = MeasureSpec.getSize(heightMeasureSpec)
        progressPaint.strokeWidth = progressHeight.toFloat()
        backgroundPaint.strokeWidth = progressHeight.toFloat()
        setMeasuredDimension(progressWidth, progressHeight)
    }

    fun setColorResId(colorResId: Int) {
        progressPaint.color = ResourceUtils.getColor(colorResId)
        invalidate()
    }

    fun setDuration(duration: Int) {
        animationDuration = duration
        invalidate()
    }

    /**
     * Resets the bar to an empty fill at step 0 with no animation offset.
     */
    fun setStepsCount(stepsCount: Int) {
        this.stepsCount = stepsCount
        currentStep = 0
        progressOffset = 0f
        forward = false
        invalidate()
    }
}
