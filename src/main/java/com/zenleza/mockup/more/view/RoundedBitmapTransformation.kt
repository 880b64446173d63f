/*
 * Picasso transformation that redraws a bitmap into a new same-size ARGB_8888 bitmap, cropped to a
 * rounded rectangle inset by margin on every side, so corners and border stay transparent.
 */
package com.zenleza.mockup.more.view

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

class RoundedBitmapTransformation(private val radius: Int, private val margin: Int) :
    Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val paint = Paint().apply {
            isAntiAlias = true
            // The shader maps source pixels at their own coordinates, so the image is clipped to
            // the shape, not scaled into it.
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // With a 100x80 source and margin 5, the rect is (5,5)-(95,75).
        val rect = RectF(margin.toFloat(), margin.toFloat(), (source.width - margin).toFloat(), (source.height - margin).toFloat())
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        // A new bitmap is returned here, so the source is recycled, as Picasso expects.
        if (source != output) {
            source.recycle()
        }
        return output
    }

    /**
     * The key includes radius and margin, so Picasso caches each combination separately.
     */
    override fun key() = "rounded(radius=$radius, margin=$margin)"
}
