/*
 * Draws a rounded card whose top is filled with a pink gradient and whose lower part, below a
 * large circular arc, is filled indigo, with two further indigo shapes laid over that lower part.
 * onBoundsChange builds innerPath first, because outerPath and accentPath are each intersected
 * with it, so neither extends past the arc or the rounded bottom corners. It then builds the
 * gradient and topPath. draw paints the top first and the lower shapes over it, so the gradient
 * shows only above the arc. Every point is a fraction of the bounds taken from the companion
 * object.
 */
package com.zenleza.mockup.card.widget.epacard

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.zenleza.mockup.resources6.ColorRes
import kotlin.math.asin
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * A card background: a gradient top part with indigo shapes drawn below an arc.
 */
internal class LogoShapeDrawable(private val context: Context) : Drawable() {

    /**
     * Zero until the first onBoundsChange. Both innerPath and topPath read it, so it must be set
     * before either is built.
     */
    private var cornerRadius = 0f
    private val gradientStart = ContextCompat.getColor(context, ColorRes.card_pink_a200)
    private val gradientEnd = ContextCompat.getColor(context, ColorRes.card_pink_500)
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val topPath = Path()
    private val accentPaintInner: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, ColorRes.card_indigo_a700_3)
    }
    private val innerPath = Path()
    /**
     * Shared by outerPath and accentPath, so both shapes get the same color and alpha.
     */
    private val accentPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, ColorRes.card_indigo_a700_4)
    }
    private val outerPath = Path()
    private val accentPath = Path()

    /**
     * Built from straight lines and cubic curves through companion points, some of which lie left
     * of or below the bounds. innerPath must already be built for the final intersection. Each
     * FractionalBounds supplies the three scaled points of a cubicTo, in order: the first control
     * point, the second control point and the end point.
     */
    private fun buildOuterPath(bounds: Rect) {
        // The shape on the bottom-left, clipped to the inner path
        outerPath.rewind()
        outerPath.moveTo(startPoint.scaleWidth(bounds), startPoint.scaleHeight(bounds))
        outerPath.lineTo(stemTopPoint.scaleWidth(bounds), stemTopPoint.scaleHeight(bounds))
        outerPath.lineTo(stemPointA.scaleWidth(bounds), stemPointA.scaleHeight(bounds))
        outerPath.lineTo(stemPointB.scaleWidth(bounds), stemPointB.scaleHeight(bounds))
        outerPath.lineTo(stemPointC.scaleWidth(bounds), stemPointC.scaleHeight(bounds))
        outerPath.lineTo(stemPointD.scaleWidth(bounds), stemPointD.scaleHeight(bounds))
        outerPath.lineTo(stemPointE.scaleWidth(bounds), stemPointE.scaleHeight(bounds))
        outerPath.lineTo(stemPointF.scaleWidth(bounds), stemPointF.scaleHeight(bounds))
        outerPath.cubicTo(
            curveOne.scaledXStart(bounds), curveOne.scaledYStart(bounds),
            curveOne.scaledXMid(bounds), curveOne.scaledYMid(bounds),
            curveOne.scaledXEnd(bounds), curveOne.scaledYEnd(bounds)
        )
        outerPath.lineTo(stemPointG.scaleWidth(bounds), stemPointG.scaleHeight(bounds))
        outerPath.lineTo(stemPointH.scaleWidth(bounds), stemPointH.scaleHeight(bounds))
        outerPath.lineTo(stemPointI.scaleWidth(bounds), stemPointI.scaleHeight(bounds))
        outerPath.lineTo(stemPointJ.scaleWidth(bounds), stemPointJ.scaleHeight(bounds))
        // curveTwo's first control point coincides with stemPointJ, the current point, so the
        // curve leaves it heading toward its second control point.
        outerPath.cubicTo(
            curveTwo.scaledXStart(bounds), curveTwo.scaledYStart(bounds),
            curveTwo.scaledXMid(bounds), curveTwo.scaledYMid(bounds),
            curveTwo.scaledXEnd(bounds), curveTwo.scaledYEnd(bounds)
        )
        outerPath.cubicTo(
            curveThree.scaledXStart(bounds), curveThree.scaledYStart(bounds),
            curveThree.scaledXMid(bounds), curveThree.scaledYMid(bounds),
            curveThree.scaledXEnd(bounds), curveThree.scaledYEnd(bounds)
        )
        outerPath.cubicTo(
            curveFour.scaledXStart(bounds), curveFour.scaledYStart(bounds),
            curveFour.scaledXMid(bounds), curveFour.scaledYMid(bounds),
            curveFour.scaledXEnd(bounds), curveFour.scaledYEnd(bounds)
        )
        // Both points sit just left of x = 0, and the bottom one also lies below the bounds, so
        // the shape overhangs the card until the intersection trims it.
        outerPath.lineTo(bottomLeftPoint.scaleWidth(bounds), bottomLeftPoint.scaleHeight(bounds))
        outerPath.lineTo(leftEdgePoint.scaleWidth(bounds), leftEdgePoint.scaleHeight(bounds))
        outerPath.close()
        // op replaces outerPath with its overlap with innerPath, cutting it to the arc on top and
        // to the rounded corners below.
        outerPath.op(innerPath, Path.Op.INTERSECT)
    }

    /**
     * The shape starts at originPoint on the left edge and follows a circle whose top is at 0.403
     * × height. It then runs down the right side, round both bottom corners and back up the left
     * side. Every circle value scales with height, so the arc's angles are the same at every size.
     */
    private fun buildInnerPath(bounds: Rect) {
        // The lower part of the card below the arc, with rounded bottom corners
        innerPath.rewind()

        // Moving to the left of the shape
        innerPath.moveTo(originPoint.scaleWidth(bounds), originPoint.scaleHeight(bounds))

        // Arc to create shape
        val radius = bounds.height() * 0.92f
        // bounds.width() / 2 is integer division done before radius is subtracted, so for an odd
        // width the centre falls half a pixel left; for example, 501 gives 250.
        val left = bounds.width() / 2 - radius
        val top = bounds.height() * 0.403f
        val right = bounds.width() / 2 + radius
        val bottom = top + 2 * radius
        val originY = top + radius
        // This is the vertical distance from the circle's centre up to originPoint's height, 0.453
        // × height. It is smaller than radius, so the square root below stays real.
        val halfChordHeight = originY - originPoint.scaleHeight(bounds)
        // This works out to asin(halfChordHeight / radius). For 500 × 300, radius is 276 and
        // halfChordHeight is 135.9. Then sqrt(276² − 135.9²) ≈ 240.22, asin(240.22 / 276) ≈
        // 60.48°, and thetaSquared ≈ 29.52°.
        val thetaSquared = 90f - Math.toDegrees(
            asin(
                sqrt(
                    radius.pow(2) - halfChordHeight.pow(
                        2
                    )
                ) / radius
            ).toDouble()
        ).toFloat()
        // The arc starts at about 209.52° and sweeps about 120.96°, ending symmetrically at
        // 330.48°. Both ends lie at originPoint's height, which is y = 261 for a card 300 px tall.
        val arcStart = thetaSquared + 180f
        val sweep = 180f - 2 * thetaSquared
        // forceMoveTo is false, so a straight segment joins (0, 261) to the arc start at x ≈ 9.78,
        // and the arc then runs to x ≈ 490.22 for a 500 px width. The ends lie 0.8 × height either
        // side of the centre, so for widths under about 1.6 × height they fall outside the left
        // and right edges.
        innerPath.arcTo(
            left,
            top,
            right,
            bottom,
            arcStart,
            sweep,
            false
        )

        // Move to bottom right corner
        innerPath.lineTo(bounds.width().toFloat(), bounds.height() - cornerRadius)

        // Arc at bottom right corner
        innerPath.arcTo(
            bounds.width() - 2 * cornerRadius,
            bounds.height() - 2 * cornerRadius,
            bounds.width().toFloat(),
            bounds.height().toFloat(),
            0f, 90f, false
        )

        // Move to bottom left corner
        innerPath.lineTo(cornerRadius, bounds.height().toFloat())

        // Arc at bottom left corner
        innerPath.arcTo(
            0f,
            bounds.height() - 2 * cornerRadius,
            2 * cornerRadius,
            bounds.height().toFloat(),
            90f,
            90f, false
        )

        // Complete shape
        innerPath.close()
    }

    /**
     * Forms a rectangle with rounded top corners, from the top edge down to originPoint's height;
     * close draws its bottom edge straight across at that height. innerPath covers the middle of
     * this shape, because its arc rises above that line, so only the area above the arc keeps the
     * gradient.
     */
    private fun buildTopPath(bounds: Rect) {
        // The gradient-filled top part of the card, with rounded top corners
        topPath.rewind()

        // Start on the left edge at the height of the origin point
        topPath.moveTo(0f, originPoint.scaleHeight(bounds))

        // Up the left side
        topPath.lineTo(0f, cornerRadius)

        // Left corner
        topPath.arcTo(0f, 0f, cornerRadius * 2, cornerRadius * 2, 180f, 90f, false)

        // Across to right
        topPath.lineTo(bounds.width() - cornerRadius, 0f)

        // Right corner
        topPath.arcTo(
            bounds.width() - 2 * cornerRadius,
            0f, bounds.width().toFloat(), cornerRadius * 2, 270f, 90f, false
        )

        // Down the right
        topPath.lineTo(bounds.width().toFloat(), originPoint.scaleHeight(bounds))

        // Complete shape
        topPath.close()
    }

    /**
     * The gradient runs from (−0.019w, 0.304h) to (0.359w, 0.701h). For 500 × 300 that is (−9.5,
     * 91.2) to (179.4, 210.4), and CLAMP holds the end colors beyond that span.
     */
    private fun applyGradient(bounds: Rect) {
        gradientPaint.shader = LinearGradient(
            bounds.width() * -0.019f,
            bounds.height() * 0.30407f,
            bounds.width() * 0.35887f,
            bounds.height() * 0.70149f,
            gradientStart, gradientEnd, Shader.TileMode.CLAMP
        )
    }

    /**
     * Runs down from arcStartPoint and through five chained cubic curves toward the lower right.
     * It then goes out past the right and bottom edges before closing. Like outerPath, it needs
     * innerPath built first.
     */
    private fun buildAccentPath(bounds: Rect) {
        // The shape on the bottom-right, clipped to the inner path
        accentPath.rewind()
        accentPath.moveTo(arcStartPoint.scaleWidth(bounds), arcStartPoint.scaleHeight(bounds))
        accentPath.lineTo(arcPointB.scaleWidth(bounds), arcPointB.scaleHeight(bounds))
        accentPath.lineTo(arcPointC.scaleWidth(bounds), arcPointC.scaleHeight(bounds))
        accentPath.cubicTo(
            arcCurveOne.scaledXStart(bounds), arcCurveOne.scaledYStart(bounds),
            arcCurveOne.scaledXMid(bounds), arcCurveOne.scaledYMid(bounds),
            arcCurveOne.scaledXEnd(bounds), arcCurveOne.scaledYEnd(bounds)
        )
        accentPath.cubicTo(
            arcCurveTwo.scaledXStart(bounds), arcCurveTwo.scaledYStart(bounds),
            arcCurveTwo.scaledXMid(bounds), arcCurveTwo.scaledYMid(bounds),
            arcCurveTwo.scaledXEnd(bounds), arcCurveTwo.scaledYEnd(bounds)
        )
        accentPath.cubicTo(
            arcCurveThree.scaledXStart(bounds), arcCurveThree.scaledYStart(bounds),
            arcCurveThree.scaledXMid(bounds), arcCurveThree.scaledYMid(bounds),
            arcCurveThree.scaledXEnd(bounds), arcCurveThree.scaledYEnd(bounds)
        )
        accentPath.cubicTo(
            arcCurveFour.scaledXStart(bounds), arcCurveFour.scaledYStart(bounds),
            arcCurveFour.scaledXMid(bounds), arcCurveFour.scaledYMid(bounds),
            arcCurveFour.scaledXEnd(bounds), arcCurveFour.scaledYEnd(bounds)
        )
        accentPath.cubicTo(
            arcCurveFive.scaledXStart(bounds), arcCurveFive.scaledYStart(bounds),
            arcCurveFive.scaledXMid(bounds), arcCurveFive.scaledYMid(bounds),
            arcCurveFive.scaledXEnd(bounds), arcCurveFive.scaledYEnd(bounds)
        )
        // tailPointA and tailPointB lie at 1.052 × height, and tailPointB is also beyond the right
        // edge, so this part of the shape is cut back by the intersection.
        accentPath.lineTo(tailPointA.scaleWidth(bounds), tailPointA.scaleHeight(bounds))
        accentPath.lineTo(tailPointB.scaleWidth(bounds), tailPointB.scaleHeight(bounds))
        accentPath.lineTo(tailPointC.scaleWidth(bounds), tailPointC.scaleHeight(bounds))
        accentPath.lineTo(tailPointD.scaleWidth(bounds), tailPointD.scaleHeight(bounds))
        // tailPointD differs from arcStartPoint only in the last digits, so close adds an almost
        // zero-length segment back to the start.
        accentPath.close()
        accentPath.op(innerPath, Path.Op.INTERSECT)
    }

    /**
     * The order sets the layering: innerPath covers the lower part of the gradient top, and the
     * two accent shapes sit on top of innerPath.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawPath(topPath, gradientPaint)
        canvas.drawPath(innerPath, accentPaintInner)
        canvas.drawPath(outerPath, accentPaint)
        canvas.drawPath(accentPath, accentPaint)
    }

    /**
     * cornerRadius must be set before the inner and top paths are built. innerPath must be built
     * before outerPath and accentPath, which intersect with it. The gradient and topPath depend on
     * nothing else built here. For a width of 500, cornerRadius ≈ 29.53.
     */
    override fun onBoundsChange(bounds: Rect) {
        cornerRadius = bounds.width() * 0.05905512f
        buildInnerPath(bounds)
        buildOuterPath(bounds)
        buildAccentPath(bounds)
        applyGradient(bounds)
        buildTopPath(bounds)
    }

    /**
     * accentPaint's alpha covers both outerPath and accentPath.
     */
    override fun setAlpha(alpha: Int) {
        gradientPaint.alpha = alpha
        accentPaintInner.alpha = alpha
        accentPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Color filters are not supported
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    private companion object {
        /**
         * Each value is a fraction of the width or height. Values below 0 or above 1 place points
         * outside the bounds, and the intersection with innerPath trims those parts away.
         */
        private val startPoint = RelativePoint(0.22922835f, 0.5083522f)
        private val stemTopPoint = RelativePoint(0.28645277f, 0.5918302f)
        private val stemPointA = RelativePoint(0.4015315f, 0.6162704f)
        private val stemPointB = RelativePoint(0.461937f, 0.6162704f)
        private val stemPointC = RelativePoint(0.48164964f, 0.6443648f)
        private val stemPointD = RelativePoint(0.5299685f, 0.6824403f)
        private val stemPointE = RelativePoint(0.54713386f, 0.6783711f)
        private val stemPointF = RelativePoint(0.5712992f, 0.68650943f)
        private val curveOne =
            FractionalBounds(
                0.5796535f,
                0.6956729f,
                0.5846457f,
                0.71084905f,
                0.5846457f,
                0.7270503f
            )
        private val stemPointG = RelativePoint(0.5846457f, 0.745566f)
        private val stemPointH = RelativePoint(0.46384647f, 0.81172955f)
        private val stemPointI = RelativePoint(0.46893308f, 0.8784843f)
        private val stemPointJ = RelativePoint(0.4897953f, 0.9096289f)
        private val curveTwo =
            FractionalBounds(
                0.4897953f,
                0.9096289f,
                0.48037404f,
                0.97667295f,
                0.4536693f,
                0.9797233f
            )
        private val curveThree =
            FractionalBounds(
                0.42696851f,
                0.9827736f,
                0.42887405f,
                0.957327f,
                0.40471655f,
                0.9797233f
            )
        private val curveFour =
            FractionalBounds(
                0.3805512f,
                1.0021132f,
                0.36274803f,
                1.052327f,
                0.36274803f,
                1.052327f
            )
        private val bottomLeftPoint = RelativePoint(-0.0021811058f, 1.052327f)
        private val leftEdgePoint = RelativePoint(-0.0021811058f, 0.5581258f)
        private val arcStartPoint = RelativePoint(0.70609057f, 0.44705033f)
        private val arcPointB = RelativePoint(0.7226221f, 0.52881134f)
        private val arcPointC = RelativePoint(0.6912914f, 0.6060818f)
        private val arcCurveOne =
            FractionalBounds(
                0.6912914f,
                0.6060818f,
                0.6833702f,
                0.6417107f,
                0.7020394f,
                0.65291196f
            )
        private val arcCurveTwo =
            FractionalBounds(
                0.7207126f,
                0.6641069f,
                0.7728071f,
                0.7094969f,
                0.7728071f,
                0.7094969f
            )
        private val arcCurveThree =
            FractionalBounds(
                0.7728071f,
                0.7094969f,
                0.78533864f,
                0.7750755f,
                0.79022056f,
                0.7822013f
            )
        private val arcCurveFour =
            FractionalBounds(
                0.7951025f,
                0.78933334f,
                0.8382796f,
                0.83515096f,
                0.86437804f,
                0.8524529f
            )
        private val arcCurveFive =
            FractionalBounds(
                0.89047253f,
                0.8697548f,
                0.9159056f,
                0.8901259f,
                0.9159056f,
                0.8901259f
            )
        private val tailPointA = RelativePoint(0.9292599f, 1.052327f)
        private val tailPointB = RelativePoint(1.0252677f, 1.052327f)
        private val tailPointC = RelativePoint(1.0093701f, 0.56535226f)
        private val tailPointD = RelativePoint(0.7060906f, 0.44705036f)
        /**
         * The height factor 0.87 marks where topPath ends and where innerPath's arc meets its side
         * segments. The x value of 0 puts the arc's leading segment on the left edge.
         */
        private val originPoint = RelativePoint(0f, 0.87f)
    }
}
