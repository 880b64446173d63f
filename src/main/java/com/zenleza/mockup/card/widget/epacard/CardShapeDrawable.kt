/*
 * Fills a rounded rectangle covering the drawable's bounds with 70 % white. The outline path is
 * rebuilt only in onBoundsChange and reused by every draw, so bounds must be set before drawing.
 */
package com.zenleza.mockup.card.widget.epacard

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

import androidx.core.graphics.ColorUtils

import kotlin.math.roundToInt

internal class CardShapeDrawable : Drawable()
{
	/**
	 * Fill alpha comes from fillAlpha: 0.7 × 255 = 178.5, which roundToInt makes 179.
	 */
	private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = ColorUtils.setAlphaComponent(Color.WHITE, fillAlpha)
	}

	private val outline = Path()

	/**
	 * Translucent because the fill is never fully opaque.
	 */
	override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

	override fun draw(canvas: Canvas)
	{
		canvas.drawPath(outline, fillPaint)
	}

	override fun setAlpha(alpha: Int)
	{
		// nothing to do
	}

	override fun setColorFilter(colorFilter: ColorFilter?)
	{
		// nothing to do
	}

	override fun onBoundsChange(bounds: Rect)
	{
		// Rounded rectangle with corners proportional to the width
		val cornerRadius = bounds.width() * 0.05905512f
		val arcRadius = 2f * cornerRadius

		// rewind clears the previous outline but keeps its storage, so resizing does not leave old
		// segments behind.
		outline.rewind()
		// Coordinates start at 0, not bounds.left/top, so the shape assumes bounds anchored at the
		// origin. Each corner's arc oval is arcRadius (twice the radius) wide. For a width of
		// 1000, cornerRadius ≈ 59.06 and each oval is ≈ 118.1 square.
		outline.moveTo(0f, cornerRadius)
		outline.arcTo(0f, 0f, arcRadius, arcRadius, 180f, 90f, false)
		outline.lineTo(bounds.width() - cornerRadius, 0f)
		outline.arcTo(bounds.width() - arcRadius, 0f, bounds.width().toFloat(), arcRadius, 270f, 90f, false)
		outline.lineTo(bounds.width().toFloat(), bounds.height() - cornerRadius)
		outline.arcTo(bounds.width() - arcRadius, bounds.height() - arcRadius, bounds.width().toFloat(), bounds.height().toFloat(), 0f, 90f, false)
		outline.lineTo(cornerRadius, bounds.height().toFloat())
		outline.arcTo(0f, bounds.height() - arcRadius, arcRadius, bounds.height().toFloat(), 90f, 90f, false)
		outline.close()
	}

	private companion object
	{
		val fillAlpha = (0.7f * 255f).roundToInt()
	}
}
