/*
 * Draws a fixed number of underlined slots for a PIN or code: entered digits appear as text, the
 * slot after the last digit gets the highlight colour, and the rest stay dim. Digits live in a
 * PinBuffer that the public methods change, and each change is followed by invalidate so that
 * onDraw reads the buffer again. At construction, initAttributes reads sizes and colours from XML,
 * then setLength fixes the slot count, precomputes each slot's x offset and resets the PIN.
 * onMeasure sizes the view from those values and sets lineY, the baseline that onDraw uses for
 * both lines and text.
 */
package com.zenleza.mockup.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.model.PinBuffer
import com.zenleza.mockup.resources4.ColorRes
import com.zenleza.mockup.resources4.StyleableAttrs

class UnderlinedCodeView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    companion object {
        private const val defaultLength = 6
    }

    private lateinit var selectedLinePaint: Paint
    private lateinit var emptyLinePaint: Paint
    private lateinit var digitPaint: Paint
    /**
     * Underline thickness. onMeasure also uses half of it to keep the line inside the bottom edge.
     */
    private val strokeWidth: Float = ResourceUtils.dpToPx(2).toFloat()
    private val pinBuffer: PinBuffer = PinBuffer()

    private var lineWidth = 0f
    private var lineMargin = 0f
    private var digitTextSize = 0f
    private var selectedLineColor = 0
    private var emptyLineColor = 0
    private var digitColor = 0
    /**
     * Left x of each slot, not including padding, rebuilt by setLength. Its size is the slot count
     * that onDraw iterates over.
     */
    private val linePositions = ArrayList<Float>(defaultLength)
    private var length = 0
    private var lineY = 0f

    fun addDigit(number: String) {
        pinBuffer.push(number)
        invalidate()
    }

    fun getPin(): String = pinBuffer.pin

    /**
     * Returns whatever the buffer reports from pop, and redraws either way.
     */
    fun deleteDigit(): Boolean {
        val deleted = pinBuffer.pop()
        invalidate()
        return deleted
    }

    val digitCount: Int
        get() = pinBuffer.size()

    fun clearPin() {
        pinBuffer.clear()
        invalidate()
    }

    val lengthCode: Int
        get() = length

    override fun onDraw(canvas: Canvas) {
        if (isInEditMode) {
            // In the layout editor no digits are drawn, only the lines, with the slot at the
            // current PIN length highlighted.
            for (i in linePositions.indices) {
                if (i == pinBuffer.pin.length) {
                    canvas.drawLine(
                        linePositions[i],
                        lineY,
                        linePositions[i] + lineWidth,
                        lineY,
                        selectedLinePaint
                    )
                } else {
                    canvas.drawLine(
                        linePositions[i],
                        lineY,
                        linePositions[i] + lineWidth,
                        lineY,
                        emptyLinePaint
                    )
                }
            }
        } else {
            // Entered digits are drawn as text, the next slot is highlighted, the rest stay empty
            for (i in linePositions.indices) {
                if (i < pinBuffer.size()) {
                    val number = pinBuffer.pin[i].toString()
                    canvas.drawText(number, linePositions[i], lineY, digitPaint)
                } else if (i == pinBuffer.pin.length) {
                    canvas.drawLine(
                        linePositions[i],
                        lineY,
                        linePositions[i] + lineWidth,
                        lineY,
                        selectedLinePaint
                    )
                } else {
                    canvas.drawLine(
                        linePositions[i],
                        lineY,
                        linePositions[i] + lineWidth,
                        lineY,
                        emptyLinePaint
                    )
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Content width is every line plus the gaps between them. With the defaults of six 16dp
        // lines and 14dp margins, that is 96 + 70 = 166dp, plus padding.
        val w = View.resolveSizeAndState(
            paddingLeft + paddingRight + suggestedMinimumWidth + (length * lineWidth + lineMargin * (length - 1)).toInt(),
            widthMeasureSpec,
            0
        )
        val h = View.resolveSizeAndState(
            paddingBottom + paddingTop + (digitTextSize + 1).toInt(),
            heightMeasureSpec,
            0
        )
        // Lines and digit baselines sit half a stroke above the view's bottom edge, below the bottom
        // padding, so the whole line is drawn; the size is read without the too-small state bit.
        lineY = (h and View.MEASURED_SIZE_MASK) - strokeWidth / 2
        setMeasuredDimension(w, h)
    }

    fun set(pin: String) {
        pinBuffer.pin = pin
        invalidate()
    }

    fun setLength(length: Int) {
        this.length = length
        // The buffer gets the same limit, and clearPin below then empties it, so changing the
        // length always drops any entered digits.
        pinBuffer.maxLength = length
        // X offset of each slot: line width plus margin after the previous one
        linePositions.clear()
        linePositions.add(0f)
        // With 16dp lines and 14dp margins, the offsets are 0, 30, 60, 90, 120 and 150dp.
        for (i in 1 until length) {
            linePositions.add(linePositions[i - 1] + lineWidth + lineMargin)
        }
        clearPin()
        requestLayout()
        invalidate()
    }

    private fun initAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.UnderlinedCodeView)
        lineWidth = typedArray.getDimension(
            StyleableAttrs.UnderlinedCodeView_codeLineWidth,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                context.resources.displayMetrics
            )
        )
        lineMargin = typedArray.getDimension(
            StyleableAttrs.UnderlinedCodeView_lineMargin, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 14f, context.resources.displayMetrics
            )
        )
        digitTextSize = typedArray.getDimensionPixelSize(
            StyleableAttrs.UnderlinedCodeView_digitTextSize,
            ResourceUtils.spToPx(24f)
        ).toFloat()
        selectedLineColor = typedArray.getColor(
            StyleableAttrs.UnderlinedCodeView_selectedLineColor,
            ResourceUtils.getColor(ColorRes.white)
        )
        emptyLineColor = typedArray.getColor(
            StyleableAttrs.UnderlinedCodeView_emptyLineColor,
            Color.parseColor("#19ffffff")
        )
        digitColor = typedArray.getColor(
            StyleableAttrs.UnderlinedCodeView_digitColor,
            ResourceUtils.getColor(ColorRes.white)
        )
        // Property initializers have already run and length is still 0 here, so a newly built view
        // always starts with six slots.
        if (length == 0) {
            length = defaultLength
        }
        // Runs before the paints exist. This works because setLength only requests layout and a
        // redraw, and drawing happens later.
        setLength(length)
        selectedLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        selectedLinePaint.style = Paint.Style.FILL
        selectedLinePaint.color = selectedLineColor
        selectedLinePaint.strokeWidth = strokeWidth
        emptyLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        emptyLinePaint.style = Paint.Style.FILL
        emptyLinePaint.color = emptyLineColor
        emptyLinePaint.strokeWidth = strokeWidth
        digitPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        digitPaint.style = Paint.Style.FILL
        digitPaint.color = digitColor
        digitPaint.textSize = digitTextSize
        // Recycled only after all attributes are read, since the typed array can't be used after
        // recycle.
        typedArray.recycle()
    }

    init {
        initAttributes(context, attrs)
    }
}
