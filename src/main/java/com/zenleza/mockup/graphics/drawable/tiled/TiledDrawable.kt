package com.zenleza.mockup.graphics.drawable.tiled

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * Fills its bounds by repeating one tile, drawn from the given drawable at its intrinsic size
 * (1 px when it has none). A null tile draws nothing.
 */
class TiledDrawable(tile: Drawable?, tileMode: Shader.TileMode) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        if (tile != null) {
            val width = tile.intrinsicWidth.coerceAtLeast(1)
            val height = tile.intrinsicHeight.coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            tile.setBounds(0, 0, width, height)
            tile.draw(canvas)
            paint.shader = BitmapShader(bitmap, tileMode, tileMode)
        }
    }

    override fun draw(canvas: Canvas) {
        if (paint.shader != null) canvas.drawRect(bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
