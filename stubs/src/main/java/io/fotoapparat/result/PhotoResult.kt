// Stand-in for Fotoapparat's photo result (device camera library, not served): the "photo" is a
// plain grey JPEG of the preview's size (640x480 when the preview has no size yet).
package io.fotoapparat.result

import android.graphics.Bitmap
import android.graphics.Color
import java.io.File
import java.io.FileOutputStream

class PhotoResult internal constructor(width: Int, height: Int) {

    private val width = if (width > 0) width else 640
    private val height = if (height > 0) height else 480

    fun saveToFile(file: File): PendingResult<Unit> = PendingResult {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.GRAY)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        bitmap.recycle()
    }
}
