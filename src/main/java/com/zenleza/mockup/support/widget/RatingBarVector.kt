/*
 * Rebuilds the rating bar's progress drawable so that each star image is painted by a horizontally
 * repeating bitmap shader, which lets non-bitmap star drawables tile across the bar.
 * convertDrawable walks a LayerDrawable recursively and rasterizes any non-bitmap layer through
 * toBitmapDrawable. It wraps the progress and secondary progress layers in horizontal
 * ClipDrawables and keeps the first bitmap it reaches. onMeasure then uses that bitmap's width
 * times numStars as the desired width.
 */
package com.zenleza.mockup.support.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.RatingBar

import com.zenleza.mockup.core.utils.Preconditions

class RatingBarVector @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RatingBar(context, attrs, defStyle) {
    private var bitmap: Bitmap? = null

    init {
        // The cast succeeds only when the inherited drawable is a LayerDrawable, because only that
        // branch returns one.
        progressDrawable = convertDrawable(progressDrawable, false) as LayerDrawable
    }

    private fun toBitmapDrawable(drawable: Drawable): BitmapDrawable {
        // Bitmap.createBitmap throws when the intrinsic width or height is not positive, so
        // drawables without an intrinsic size fail here.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return BitmapDrawable(resources, bitmap)
    }

    private fun convertDrawable(drawable: Drawable, convertToClipDrawable: Boolean): Drawable {
        if (drawable is LayerDrawable) {
            val numberOfLayers = drawable.numberOfLayers
            val drawables = arrayOfNulls<Drawable>(numberOfLayers)
            for (i in 0 until numberOfLayers) {
                val id = drawable.getId(i)
                val d = drawable.getDrawable(i)
                // Only layers with the progress or secondaryProgress id are clipped, so the
                // background layer shows every star.
                drawables[i] = convertDrawable(
                    d, id == android.R.id.progress || id == android.R.id.secondaryProgress)
            }
            val layerDrawable = LayerDrawable(drawables)
            for (i in 0 until numberOfLayers) {
                // The original ids are copied so that RatingBar can still find the progress layers
                // by id.
                layerDrawable.setId(i, drawable.getId(i))
            }
            return layerDrawable
        } else if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // Only the first bitmap reached in layer order is kept for measuring.
            if (this.bitmap == null) {
                this.bitmap = bitmap
            }
            val shapeDrawable = ShapeDrawable(RectShape())
            // REPEAT tiles the star image along the width, while CLAMP stretches its edge pixels
            // vertically.
            val bitmapShader = BitmapShader(bitmap, Shader.TileMode.REPEAT,
                Shader.TileMode.CLAMP)
            shapeDrawable.paint.shader = bitmapShader
            shapeDrawable.paint.colorFilter = drawable.paint.colorFilter
            return if (convertToClipDrawable) {
                // A START-gravity horizontal clip reveals the row from the start in proportion to
                // the drawable's level.
                ClipDrawable(shapeDrawable, Gravity.START, ClipDrawable.HORIZONTAL)
            } else {
                shapeDrawable
            }
        } else {
            // The drawable is rasterized first and then re-entered so that it takes the bitmap
            // branch.
            return convertDrawable(toBitmapDrawable(drawable), convertToClipDrawable)
        }
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        bitmap?.let {
            Preconditions.checkNotNull(it)
            // With 5 stars and a 48-px bitmap, the bar requests 240 px, resolved against the width
            // spec, and it keeps the height from super.
            setMeasuredDimension(View.resolveSizeAndState(it.getWidth() * numStars,
                widthMeasureSpec, 0), measuredHeight)
        }
    }
}
