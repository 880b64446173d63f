/*
 * Returns an already built Bitmap unchanged whenever it is called.
 */
package com.zenleza.mockup.core.utils

import android.graphics.Bitmap
import java.util.concurrent.Callable

internal class BitmapCallable(private val bitmap: Bitmap) : Callable<Bitmap> {
    override fun call(): Bitmap {
        return bitmap
    }
}
