/*
 * A Picasso transformation that cuts the largest centred square out of a bitmap, scales it to size
 * pixels per side, and recycles the input whenever a new bitmap comes back.
 */
package com.zenleza.mockup.support.ticketchat

import android.graphics.Bitmap
import android.graphics.Matrix

import com.squareup.picasso.Transformation

class SquareCropTransform(private val size: Int) : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val width: Int
        val height: Int
        val x: Int
        val y: Int
        if (source.width == source.height) {
            x = 0
            y = 0
            width = source.height
            height = source.height
        } else if (source.width < source.height) {
            x = 0
            // Centres the crop on the long side. For example, a 100x300 source gives y = 150 - 50
            // = 100, so rows 100 to 199 are kept.
            y = source.height / 2 - source.width / 2
            width = source.width
            height = source.width
        } else {
            x = source.width / 2 - source.height / 2
            y = 0
            width = source.height
            height = source.height
        }
        // The scale is based on the square's side: a 300 px side with size 150 gives 0.5.
        val scale = size.toFloat() / width
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        val result = Bitmap.createBitmap(source, x, y, width, height, matrix, false)
        // createBitmap may hand back the source itself, which must then stay usable.
        if (source != result) {
            source.recycle()
        }
        return result
    }

    /**
     * The key includes size, so Picasso caches crops of different sizes as separate entries.
     */
    override fun key(): String = "transform$size"
}
