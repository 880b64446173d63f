/*
 * Draws a placeholder chart: a light-gray rounded rectangle with 16 dp corners, crossed by one 4
 * dp ribbon-colored diagonal line. Nothing depends on data; the view holds only paints and a path
 * that is reused on each draw.
 */
package com.zenleza.mockup.accounts.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.resources7.ColorRes

class ChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val backgroundPaint = Paint()
    private val strokePaint = Paint()

    private val clipPath = Path()

    init {
        backgroundPaint.color = ResourceUtils.getColor(ColorRes.titan_white_gray)

        strokePaint.apply {
            color = ResourceUtils.getColor(ColorRes.blue_ribbon)
            textSize = ResourceUtils.spToPx(20f).toFloat()
            strokeWidth = ResourceUtils.dpToPx(4).toFloat()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = ResourceUtils.dpToPx(16).toFloat()

        // Reset before adding so that the rects from earlier draws don't pile up and size changes
        // take effect.
        clipPath.reset()
        clipPath.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, Path.Direction.CCW)
        canvas.clipPath(clipPath)
        canvas.drawColor(ResourceUtils.getColor(ColorRes.titan_white_gray))
        // Runs from the bottom-left to the top-right corner; the rounded clip trims its ends.
        canvas.drawLine(0f, height.toFloat(), width.toFloat(), 0f, strokePaint)
    }
}
