/*
 * Draws a TextView whose text gets a dashed accent-coloured underline under each laid-out line.
 * The paint, path and rect are built once and reused on every draw, so onDraw allocates nothing
 * per frame.
 */
package com.zenleza.mockup.settings.twofactor.qr

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.resources7.ColorRes

class DashedCodeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The stroke is 1dp thick, with dashes and gaps of 5dp each, starting at phase 0.
     */
    private val dashPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = ResourceUtils.getColor(ColorRes.primary_accent)
        strokeWidth = ResourceUtils.dpToPx(1).toFloat()
        pathEffect = DashPathEffect(floatArrayOf(ResourceUtils.dpToPx(5).toFloat(), ResourceUtils.dpToPx(5).toFloat()), 0f)
    }

    private val dashPath = Path()

    private val bounds = Rect()

    /**
     * super.onDraw runs first so the text is drawn before the dashes.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draws a dashed underline below the characters of every text line
        for (lineNum in 0 until lineCount) {
            // getLineBounds returns the line's baseline y and writes the line box into bounds,
            // which is not read afterwards.
            val baseline = getLineBounds(lineNum, bounds)
            val lineStart = layout.getLineStart(lineNum)
            val lineEnd = layout.getLineEnd(lineNum)
            val xStart = layout.getPrimaryHorizontal(lineStart) + compoundPaddingLeft
            // The first character's width is also used as the last character's width. For example,
            // with 12px characters and four characters starting at x 0, the last one starts at 36,
            // so xEnd is 48 plus the padding.
            val charWidth = layout.getPrimaryHorizontal(lineStart + 1) -
                    layout.getPrimaryHorizontal(lineStart)
            val xEnd = layout.getPrimaryHorizontal(lineEnd - 1) + charWidth + compoundPaddingLeft

            // Moving down by one stroke width keeps the dashes just below the baseline rather than
            // across the glyphs.
            val y = baseline + dashPaint.strokeWidth
            // Reset clears the previous line's segment, since the same Path is reused for every
            // line.
            dashPath.reset()
            dashPath.moveTo(xStart, y)
            dashPath.lineTo(xEnd, y)
            canvas.drawPath(dashPath, dashPaint)
        }
    }
}
