/*
 * A span that draws and measures text in a fixed typeface at size times scale, replacing whatever
 * typeface and size the paint already had.
 */
package com.zenleza.mockup.widget

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

internal class ScaledTypefaceSpan(private val tf: Typeface, private val scale: Float,
                                 private val size: Float) : TypefaceSpan("") {

    private fun applyFont(textPaint: TextPaint, font: Typeface) {
        textPaint.typeface = font
        // For example, size 14 and scale 1.5 give a text size of 21.
        textPaint.textSize = size * scale
    }

    override fun updateDrawState(paint: TextPaint) {
        applyFont(paint, tf)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyFont(paint, tf)
    }
}
