/*
 * Draws a divider after the list's children are drawn, so it sits on top of them. Each divider is
 * a 1 dp line under an attached child, running from a 72 dp inset to the child's width.
 */
package com.zenleza.mockup.drawable

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.ResourceUtils

class TransferListDividerDecoration : RecyclerView.ItemDecoration() {

    private val dividerStartInset = ResourceUtils.dpToPx(72).toFloat()
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = ResourceUtils.dpToPx(1).toFloat()
        color = ResourceUtils.color(ColorResources.white_f7f8f9)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Drawing between each item before the last one
        val itemCount = parent.childCount
        // childCount counts only attached views, so zero or one child draws nothing, and five
        // children get lines under children 0 to 3.
        for (i in 0 until itemCount - 1) {
            // for each child in list view
            val child = parent.getChildAt(i)
            val bottomY = child.bottom.toFloat()
            val endX = child.width.toFloat()
            c.drawLine(dividerStartInset, bottomY, endX, bottomY, dividerPaint)
        }
    }
}
