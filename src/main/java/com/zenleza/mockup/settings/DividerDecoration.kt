/*
 * Draws a thin separator line under the inner rows of a RecyclerView. The init block computes the
 * line thickness from screen density once and builds a single Paint that every draw call reuses.
 * getItemOffsets reserves that many pixels below every row, and onDraw paints the line across that
 * reserved strip. Each line starts after the row's first child, which is treated as the leading
 * icon, so it lines up with the row's text rather than the screen edge.
 */
package com.zenleza.mockup.settings

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.resources4.ColorRes

class DividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val dividerHeight: Int
    private val dividerPaint: Paint
    private val dividerColor: Int

    init {

        // Half a density-independent pixel, rounded to whole pixels: density 1.0 gives round(0.5)
        // = 1, 2.0 gives 1, and 3.0 gives round(1.5) = 2.
        dividerHeight = Math.round(0.5f * context.resources.displayMetrics.density)
        dividerColor = ContextCompat.getColor(context, ColorRes.white_f7f8f9)
        dividerPaint = Paint().apply {
            strokeWidth = dividerHeight.toFloat()
            color = dividerColor
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Kotlin's indexed assignment calls Rect.set(0, 0, 0, dividerHeight), so only the bottom
        // gets space, the same height the line is drawn with.
        outRect[0, 0, 0] = dividerHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        // The first and last children get no divider; each line starts after the child's leading icon.
        (1 until parent.childCount - 1).forEach { index ->

            var child = parent.getChildAt(index) as ViewGroup

            // Each row in the drawn range must be a ViewGroup whose child 0 is the icon, or the
            // cast and width lookup fail.
            var icon = child.getChildAt(0)
            var startX = child.paddingStart + icon.width

            // The icon's start margin counts only when its params carry margins: paddingStart 16 +
            // icon width 24 + marginStart 12 gives startX 52.
            startX += (icon.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0

            val endX = child.width
            // child.bottom is in parent coordinates, so the line falls into the bottom gap
            // reserved by getItemOffsets.
            val startY = child.bottom

            canvas.drawLine(startX.toFloat(), startY.toFloat(), endX.toFloat(), startY.toFloat(), dividerPaint)
        }
    }
}
