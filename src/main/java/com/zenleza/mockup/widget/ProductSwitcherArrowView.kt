/*
 * Draws a thin line along the view's top edge with a V-shaped dip at the centre, in white at 15%
 * opacity. The dip is as deep as the view is tall and twice as wide.
 */
package com.zenleza.mockup.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

internal class ProductSwitcherArrowView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Alpha is 255 × 0.15 = 38.25, truncated to 38.
     */
    private var arrowColor = Color.argb((255 * 0.15f).toInt(), 255, 255, 255)
    private lateinit var paint: Paint

    init {
        initPaint(context)
    }

    private fun initPaint(context: Context) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = arrowColor
            strokeWidth = 1f
        }
    }

    /**
     * With width 100 and height 10, the four segments run 0→40 flat, 40→50 down to y 10, 50→60
     * back up, and 60→100 flat.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val width = canvas.width.toFloat()
        val halfWidth = width / 2f
        val height = canvas.height.toFloat()

        canvas.drawLine(0f, 0f, halfWidth - height, 0f, paint)
        canvas.drawLine(halfWidth - height, 0f, halfWidth, height, paint)
        canvas.drawLine(halfWidth, height, halfWidth + height, 0f, paint)
        canvas.drawLine(halfWidth + height, 0f, width, 0f, paint)
    }
}
