/*
 * Draws two equal circles side by side, the first red and the second yellow, with their overlap
 * filled orange. onBoundsChange does all the geometry: it sizes the circles from the bounds
 * height, rebuilds both circle paths and then intersects them into the orange path. That
 * intersection must come last because it reads the other two paths. draw only paints the cached
 * paths.
 */
package com.zenleza.mockup.card.widget.epacard

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.zenleza.mockup.resources6.ColorRes

/**
 * A drawable of two overlapping dots, with their intersection drawn in a third color.
 */
internal class DotsDrawable(private val context: Context) : Drawable() {

    /**
     * The diameter of each dot
     */
    private var radius = 0f

    /**
     * The paint for the red dot
     */
    private val redPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, ColorRes.card_red_a400)
    }

    /**
     * The red dot
     */
    private val redPath = Path()

    /**
     * The paint for the intersection of the two dots
     */
    private val orangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, ColorRes.card_orange_a700)
    }

    /**
     * The intersection path of the two dots
     */
    private val orangePath = Path()

    /**
     * The paint for the yellow dot
     */
    private val yellowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, ColorRes.card_yellow_800)
    }

    /**
     * The yellow dot
     */
    private val yellowPath = Path()

    /**
     * rewind drops the old overlap before op writes the new one into orangePath. If the circles do
     * not touch, this path is left empty and no orange is drawn.
     */
    private fun intersectOrangePath() {
        orangePath.rewind()
        orangePath.op(redPath, yellowPath, Path.Op.INTERSECT)
    }

    /**
     * The scaled point is the top-left corner of the oval's box. Coordinates start at the canvas
     * origin, and bounds.left and bounds.top are not added.
     */
    private fun buildRedPath(bounds: Rect) {
        redPath.rewind()
        val leftCircleWidth = leftCircle.scaleWidth(bounds)
        val leftCircleHeight = leftCircle.scaleHeight(bounds)
        redPath.addOval(
            leftCircleWidth,
            leftCircleHeight,
            leftCircleWidth + radius,
            leftCircleHeight + radius,
            Path.Direction.CW
        )
    }

    private fun buildYellowPath(bounds: Rect) {
        yellowPath.rewind()
        val rightCircleWidth = rightCircle.scaleWidth(bounds)
        val rightCircleHeight = rightCircle.scaleHeight(bounds)
        yellowPath.addOval(
            rightCircleWidth,
            rightCircleHeight,
            rightCircleWidth + radius,
            rightCircleHeight + radius,
            Path.Direction.CW
        )
    }

    /**
     * Orange is painted last so the overlap shows it on top of both dots.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawPath(redPath, redPaint)
        canvas.drawPath(yellowPath, yellowPaint)
        canvas.drawPath(orangePath, orangePaint)
    }

    /**
     * For 500 × 300 bounds, radius ≈ 58.49. Red spans x 372.05–430.54 and yellow spans x
     * 408.46–466.95, both over y 213.21–271.70, so the orange overlap is about 22 px wide.
     */
    override fun onBoundsChange(bounds: Rect) {
        radius = bounds.height() * 0.19496855f
        buildRedPath(bounds)
        buildYellowPath(bounds)
        intersectOrangePath()
    }

    override fun setAlpha(alpha: Int) {
        redPaint.alpha = alpha
        orangePaint.alpha = alpha
        yellowPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Color filters are not supported
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    private companion object {
        /**
         * Both points share the same height factor, which puts the dots on one line. Their
         * horizontal offset is 0.0728 × width against a size of 0.195 × height, so they overlap
         * only while the width stays under about 2.68 × height.
         */
        private val leftCircle = RelativePoint(0.7440945f, 0.7106918f)
        private val rightCircle = RelativePoint(0.81692916f, 0.7106918f)
    }
}
