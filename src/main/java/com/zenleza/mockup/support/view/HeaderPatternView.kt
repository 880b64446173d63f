/*
 * Draws one line of text centred horizontally on a translucent grey pill whose height is the
 * font's line height plus vertical padding. onMeasure sets that height, onDraw sizes the pill to
 * the text, and setDate stores new text and redraws.
 */
package com.zenleza.mockup.support.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

class HeaderPatternView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    val textPaint: TextPaint
    private val backgroundPaint: Paint
    private val bounds = RectF()
    private var date = ""

    init {
        textPaint = TextPaint().apply {
            color = Color.WHITE
            textSize = 32f
            isAntiAlias = true
        }
        backgroundPaint = Paint().apply {
            color = Color.parseColor("#99919191")
            isAntiAlias = true
        }
    }

    /**
     * Descent minus ascent gives the full line height, because ascent is negative.
     */
    fun getFontSize() = textPaint.descent() - textPaint.ascent()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = StaticLayout.getDesiredWidth(date, textPaint).toInt() + this.paddingLeft + this
            .paddingRight
        // bounds.top is never set, so it stays 0 and the pill fills the measured height.
        bounds.left = ((measuredWidth - width)/2).toFloat()
        bounds.bottom = measuredHeight.toFloat()
        bounds.right = bounds.left + width
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(bounds, (measuredHeight/2).toFloat(), (measuredHeight/2).toFloat(), backgroundPaint)
        // Subtracting the negative ascent from paddingTop puts the text's top edge at the top
        // padding.
        canvas.drawText(date, bounds.left + this.paddingLeft, paddingTop - textPaint.ascent(), textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val fontSize = getFontSize().toInt() + this.paddingTop + this.paddingBottom
        // The width is taken from the spec in every mode, and the height ignores
        // heightMeasureSpec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), fontSize)
    }

    fun setDate(text: String) {
        this.date = text
        invalidate()
        requestLayout()
    }
}
