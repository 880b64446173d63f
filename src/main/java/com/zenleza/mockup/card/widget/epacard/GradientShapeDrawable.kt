/*
 * Draws a rounded card split along one slanted seam, with the left part filled by a two-color pink
 * gradient and the right part by a four-stop indigo gradient. onBoundsChange sets the corner
 * radius first, because every path reads it, and then builds each part's shader and path. Both
 * paths use the same two seam points, so they meet along a single line without a gap.
 */
package com.zenleza.mockup.card.widget.epacard

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.zenleza.mockup.resources6.ColorRes

/**
 * A card background split diagonally into a pink gradient on the left and an indigo gradient on the right.
 */
internal class GradientShapeDrawable(context: Context) : Drawable() {

    private var cornerRadius = 0f
    private val gradientStart = ContextCompat.getColor(context, ColorRes.card_pink_a200)
    private val gradientEnd = ContextCompat.getColor(context, ColorRes.card_pink_500)
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val topPath = Path()
    private val gradientColors = intArrayOf(
        ContextCompat.getColor(context, ColorRes.card_indigo_a700_1),
        ContextCompat.getColor(context, ColorRes.card_indigo_600),
        ContextCompat.getColor(context, ColorRes.card_indigo_a700_2),
        ContextCompat.getColor(context, ColorRes.card_deep_purple_900)
    )
    private val accentPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val accentPath = Path()

    /**
     * The gradient runs from (0.587w, 0.56h) to (0.95w, 1.035h), ending past the bottom edge, with
     * gradientColors placed at gradientStops. CLAMP holds the end colors outside that span.
     */
    private fun applyAccentGradient(bounds: Rect) {
        accentPaint.shader = LinearGradient(
            bounds.width() * 0.5873f,
            bounds.height() * 0.56f,
            bounds.width() * 0.95f,
            bounds.height() * 1.035f,
            gradientColors, gradientStops, Shader.TileMode.CLAMP
        )
    }

    /**
     * Traces the right part clockwise. It starts at the seam's top point, slightly above the
     * bounds, and runs to the top-right arc, down the right side and round the bottom-right arc.
     * It then goes to the seam's bottom point below the bounds, and close returns along the seam.
     */
    private fun buildAccentPath(bounds: Rect) {
        accentPath.reset()
        accentPath.moveTo(bounds.width() * 0.82f, bounds.height() * -0.03f)
        accentPath.lineTo(bounds.width() - cornerRadius, 0f)
        accentPath.arcTo(
            bounds.width() - 2 * cornerRadius,
            0f, bounds.width().toFloat(), cornerRadius * 2, 270f, 90f, false
        )
        accentPath.lineTo(bounds.width().toFloat(), bounds.height() - cornerRadius)
        accentPath.arcTo(
            bounds.width() - 2 * cornerRadius,
            bounds.height() - 2 * cornerRadius,
            bounds.width().toFloat(),
            bounds.height().toFloat(),
            0f,
            90f,
            false
        )
        accentPath.lineTo(bounds.width() * 0.43f, bounds.height() * 1.035f)
        accentPath.close()
    }

    private fun applyGradient(bounds: Rect) {
        gradientPaint.shader = LinearGradient(
            bounds.width() * -0.019f,
            bounds.height() * 0.30407f,
            bounds.width() * 0.35887f,
            bounds.height() * 0.70149f,
            gradientStart, gradientEnd, Shader.TileMode.CLAMP
        )
    }

    /**
     * Traces the left part. It runs round the top-left arc from (0, r) to (r, 0), across to the
     * seam's top point and down the seam to its bottom point. It then goes along the bottom to the
     * bottom-left arc, and close rises up the left side.
     */
    private fun buildTopPath(bounds: Rect) {
        topPath.reset()
        topPath.moveTo(0f, cornerRadius)
        topPath.arcTo(0f, 0f, cornerRadius * 2, cornerRadius * 2, 180f, 90f, false)
        topPath.lineTo(bounds.width() * 0.82f, bounds.height() * -0.03f)
        topPath.lineTo(bounds.width() * 0.43f, bounds.height() * 1.035f)
        topPath.lineTo(cornerRadius, bounds.height().toFloat())
        topPath.arcTo(
            0f,
            bounds.height() - 2 * cornerRadius,
            2 * cornerRadius,
            bounds.height().toFloat(),
            90f,
            90f,
            false
        )
        topPath.close()
    }

    /**
     * The accent is painted second, so it lies on top along the shared seam.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawPath(topPath, gradientPaint)
        canvas.drawPath(accentPath, accentPaint)
    }

    override fun onBoundsChange(bounds: Rect) {
        // For a 500 px wide card, cornerRadius ≈ 29.53, and it is used for all four corners.
        cornerRadius = bounds.width() * 0.05905512f
        applyGradient(bounds)
        buildTopPath(bounds)
        applyAccentGradient(bounds)
        buildAccentPath(bounds)
    }

    override fun setAlpha(alpha: Int) {
        gradientPaint.alpha = alpha
        accentPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Color filters are not supported
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    private companion object {
        /**
         * The stop positions for the accent gradient
         */
        private val gradientStops = floatArrayOf(0f, 0.46775f, 0.82057f, 1f)
    }
}
