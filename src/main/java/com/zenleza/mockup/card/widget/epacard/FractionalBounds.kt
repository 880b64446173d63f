/*
 * Converts six fractional coordinates (start, middle and end on each axis) into float pixel
 * offsets by multiplying them by a Rect's width or height. Bounds offsets are ignored, so results
 * are relative to zero.
 */
package com.zenleza.mockup.card.widget.epacard

import android.graphics.Rect

class FractionalBounds(private val xStart: Float, private val yStart: Float, private val xMid: Float, private val yMid: Float, private val xEnd: Float, private val yEnd: Float)
{
	fun scaledXStart(bounds: Rect) = bounds.width() * xStart
	fun scaledXMid(bounds: Rect) = bounds.width() * xMid
	fun scaledXEnd(bounds: Rect) = bounds.width() * xEnd

	fun scaledYStart(bounds: Rect) = bounds.height() * yStart
	fun scaledYMid(bounds: Rect) = bounds.height() * yMid
	fun scaledYEnd(bounds: Rect) = bounds.height() * yEnd
}
