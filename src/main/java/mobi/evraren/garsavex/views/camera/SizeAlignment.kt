/*
 * Rounds a frame size down so both sides are whole multiples of a given step, and supplies a
 * logger for the camera package.
 */
package mobi.evraren.garsavex.views.camera

import android.util.Size
import mobi.evraren.garsavex.util.Logger2

internal val logger = Logger2.forClass(VideoEncoder::class.java)

internal fun alignSize(size: Size, multiple: Int): Size {
    return floorSize(size, multiple)
}

private fun floorSize(size: Size, multiple: Int): Size {
    val width = floorToMultiple(size.width, multiple)
    val height = floorToMultiple(size.height, multiple)
    return Size(width, height)
}

private fun floorToMultiple(value: Int, multiple: Int): Int {
    // Subtracting the remainder floors the value, so 1080 with multiple 16 gives 1080 - 8 = 1072;
    // a multiple of zero throws ArithmeticException.
    return value - (value % multiple)
}
