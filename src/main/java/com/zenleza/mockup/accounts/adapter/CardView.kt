/*
 * Draws a small payment-card thumbnail: a red rounded rectangle, a ribbon-colored corner mark
 * chosen by card type, the currency name at top left, the last four characters of the display
 * string at bottom left, and a brand logo at bottom right. Assigning card works out the brand from
 * the display string's prefix and stores a logo bitmap, and the bitmap's setter triggers a redraw.
 * onDraw clips and fills the background first, which also fills the shared bounds rect that the
 * later drawing steps read. Until a logo is set, only the background is drawn.
 */
package com.zenleza.mockup.accounts.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.utils.CardTypeDetector
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.FontProvider
import com.zenleza.mockup.model.CardBrand
import com.zenleza.mockup.resources7.ColorRes
import com.zenleza.mockup.resources7.DrawableIds

class CardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val namePaint = Paint()
    private val lastFourPaint = Paint()
    private val ribbonPaint = Paint()

    /**
     * Used both as the clip's corner radius and as the inset that keeps the text away from the
     * edges.
     */
    private val cornerRadius = ResourceUtils.dpToPx(4).toFloat()

    private val brandDetector = CardTypeDetector()

    /**
     * The setter invalidates, so each logo change repaints; onDraw also treats a non-null logo as
     * the sign that a card is set.
     */
    private var logoBitmap : Bitmap? = null
        set(logo) {
            field = logo
            invalidate()
        }

    /**
     * Setting null clears the logo, so onDraw draws only the background; every non-null card
     * replaces the logo.
     */
    var card: Card? = null
        set(card) {
            field = card

            if (card == null) {
                logoBitmap = null
                return
            }

            // Brand detection requires a non-null display string. Without one, the fallback logo
            // below is used.
            val brand = card.displayString?.let { detectCardBrand(card) }

            // An unrecognized brand, or a null display string giving a null brand, falls back to
            // the Visa icon.
            val logo = when (brand) {
                CardBrand.MASTERCARD -> DrawableIds.ic_mastercard_20
                CardBrand.MAESTRO -> DrawableIds.ic_maestro_20
                CardBrand.VISA -> DrawableIds.ic_visa_20
                CardBrand.MIR -> DrawableIds.ic_mir_20
                else -> DrawableIds.ic_visa_20
            }

            val drawable = ResourceUtils.getDrawable(logo)
            // toBitmap rasterizes the drawable at its intrinsic size; drawLogo later scales it
            // into its target rect.
            val b = drawable.toBitmap()
            logoBitmap = b
        }

    /**
     * Filled by drawBackground from the canvas clip bounds and read by the other draw methods, so
     * it is valid only after drawBackground has run in the same onDraw.
     */
    private val bounds = Rect()

    private val cornerPath = Path()

    private val clipPath = Path()

    init {
        namePaint.apply {
            color = Color.WHITE
            textSize = ResourceUtils.spToPx(10f).toFloat()
            alpha = 200
        }

        lastFourPaint.apply {
            color = Color.WHITE
            typeface = FontProvider.instance.createTypeface(FontProvider.FontType.SANS_SERIF_MEDIUM)
            textSize = ResourceUtils.spToPx(11f).toFloat()
        }

        ribbonPaint.apply {
            style = Paint.Style.FILL
            color = ResourceUtils.getColor(ColorRes.blue_ribbon)
        }
    }

    private fun drawRibbonArc(canvas: Canvas) {
        val inset = ResourceUtils.dpToPx(6).toFloat()
        val h = height.toFloat()
        // The oval reaches inset past each side and runs from mid-height down to twice the bottom;
        // the -180° sweep from 0° traces its upper half. With a height of 40 px the oval spans y
        // 20..80, so the crest sits at mid-height and the clip cuts the dome off at the bottom
        // edge.
        canvas.drawArc(bounds.left.toFloat() - inset, h / 2, bounds.right + inset, bounds.bottom * 2f, 0f, -180f, false, ribbonPaint)
    }

    private fun drawCardName(canvas: Canvas) {
        val cardNonNull = Preconditions.requireNotNull(card)
        val cardName = cardNonNull.cardCurrency.name
        val metrics = namePaint.fontMetrics
        // Ascent is negative, so subtracting it puts the baseline low enough for the glyph tops to
        // sit cornerRadius below the top.
        canvas.drawText(cardName, cornerRadius, cornerRadius + bounds.top - metrics.ascent, namePaint)
    }

    private fun drawLogo(canvas: Canvas) {
        // Spans 70–90% of the width and 62.5–90% of the height; for a 56×40 px view that is
        // (39,25)-(50,36). The bitmap is stretched to fill it.
        val rect = Rect((width * 0.7).toInt(), (height * 0.625).toInt(), (width * 0.9).toInt(), (height * 0.9).toInt())

        val logoNonNull = Preconditions.requireNotNull(logoBitmap)
        canvas.drawBitmap(logoNonNull, null, rect, null)
    }

    private fun drawLastFour(canvas: Canvas) {
        val cardNonNull = Preconditions.requireNotNull(card)
        val cardDisplayString = cardNonNull.displayString
        // takeLast returns the whole string when it is shorter than four characters; a null
        // display string draws empty text.
        val lastFour = cardDisplayString?.takeLast(4) ?: ""
        val metrics = lastFourPaint.fontMetrics
        // Lifting the baseline by descent keeps descenders cornerRadius above the bottom edge.
        canvas.drawText(lastFour, cornerRadius, bounds.bottom - cornerRadius - metrics.descent, lastFourPaint)
    }

    private fun drawCornerMark(canvas: Canvas) {
        val cardNonNull = Preconditions.requireNotNull(card)
        // Other card types draw no mark.
        when (cardNonNull.cardType) {
            Card.CardType.REAL -> drawTriangleMark(canvas)
            Card.CardType.NP -> drawRibbonArc(canvas)
            else -> {}
        }
    }

    private fun drawTriangleMark(canvas: Canvas) {
        // Builds a quadrilateral through half width at the bottom, the right edge at bottom and
        // top, and 85% of the width at the top; for width 56 that is x 28, 56, 56 and 47.6.
        val triangleWith = (bounds.right - bounds.left).toFloat()
        val triangleWidthHalf = triangleWith / 2
        val triangleBottom = bounds.bottom.toFloat()
        val triangleTop = bounds.top.toFloat()
        cornerPath.reset()
        cornerPath.moveTo(triangleWidthHalf, triangleBottom)
        cornerPath.lineTo(triangleWith, triangleBottom)
        cornerPath.lineTo(triangleWith, triangleTop)
        cornerPath.lineTo(triangleWidthHalf * 1.7f, triangleTop)
        cornerPath.lineTo(triangleWidthHalf, triangleBottom)
        canvas.drawPath(cornerPath, ribbonPaint)
    }

    private fun drawBackground(canvas: Canvas) {
        clipPath.reset()
        // Rebuilt on every draw so size changes are picked up and shapes don't accumulate in the
        // path.
        clipPath.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), cornerRadius, cornerRadius, Path.Direction.CCW)
        canvas.clipPath(clipPath)
        canvas.getClipBounds(bounds)
        // drawColor fills only the clipped region, so the rounded corners stay transparent.
        canvas.drawColor(ResourceUtils.getColor(ColorRes.red_e5353e))
    }

    /**
     * Requires a non-null card and display string; the card setter calls this only inside its
     * non-null display string branch.
     */
    private fun detectCardBrand(card: Card?): CardBrand {
        val cardNonNull = Preconditions.requireNotNull(card)
        var cardPrefix = Preconditions.requireNotNull(cardNonNull.displayString)

        // if prefix contains star symbols - cut it at the first one
        for (i in 0 until cardPrefix.length) {
            val chr = cardPrefix.get(i)
            if (chr == '*') {
                cardPrefix = cardPrefix.substring(0, i)
                break
            }
        }
        return brandDetector.detect(cardPrefix)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawBackground(canvas)

        // Every non-null card sets a logo, so a null logo means no card; returning here keeps the
        // requireNotNull calls below from failing.
        if (logoBitmap == null) {
            return
        }

        // The corner mark is drawn before the text and logo so they paint on top of it.
        drawCornerMark(canvas)
        drawLastFour(canvas)
        drawCardName(canvas)
        drawLogo(canvas)

    }

    /**
     * EXACTLY takes the given size, AT_MOST caps the preferred size at the limit, and any other
     * mode uses the preferred 56×40 dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val preferredWidth = ResourceUtils.dpToPx(56)
        val preferredHeight = ResourceUtils.dpToPx(40)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val width: Int
        val height: Int

        when (widthMode) {
            MeasureSpec.EXACTLY -> width = widthSize;
            MeasureSpec.AT_MOST -> width = Math.min(preferredWidth, widthSize)
            else -> width = preferredWidth
        }

        when (heightMode) {
            MeasureSpec.EXACTLY -> height = heightSize;
            MeasureSpec.AT_MOST -> height = Math.min(preferredHeight, heightSize)
            else -> height = preferredHeight
        }

        setMeasuredDimension(width, height)
    }
}
