package com.zenleza.mockup.widget.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Span that draws text wrapped by [before] and [after].
 *
 * @property before The initial substring of replaced text
 * @property after The last substring of replaced text
 */
class WrappedTextSpan(private val before: String = "", private val after: String = "") : ReplacementSpan() {

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // The spanned characters are drawn between before and after, so the drawn text is longer
        // than the spanned range.
        canvas.drawText("$before${text.subSequence(start, end)}$after", x, y.toFloat(), paint)
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val toDraw = "$before${text.subSequence(start, end)}$after"
        // Measures the same combined string that draw renders, e.g. "(" + "ab" + ")" measures four
        // characters.
        return Math.round(paint.measureText(toDraw, 0, toDraw.length))
    }
}
