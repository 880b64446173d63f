/*
 * Draws replaceText instead of the spanned characters. With the default empty string the range
 * takes no width and shows nothing, which hides markup markers.
 */
package com.zenleza.mockup.widget.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Span that draws a fixed text in place of the spanned text.
 */
open class ReplacementTextSpan(private val replaceText: String = "") : ReplacementSpan() {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.drawText(replaceText, x, y.toFloat(), paint)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Width is replaceText's measured width, rounded; font metrics stay untouched.
        return Math.round(paint.measureText(replaceText, 0, replaceText.length))
    }

}
