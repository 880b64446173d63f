/*
 * Presents a raw frame held in one ByteBuffer as a three-plane ImageProxy for code that expects
 * the camera SDK's image type. The companion create method picks offsets, lengths and strides from
 * a numeric format code, slices each plane out of the shared buffer, and returns null for
 * unrecognised codes. The planes view the caller's bytes rather than copying them, and slicing
 * leaves the caller's buffer position moved. Only size, planes and format are served: the format
 * always reads YUV_420_888 whatever the input layout was, crop and info calls throw, and close
 * does nothing.
 */
package mobi.evraren.garsavex.views.camera

import android.graphics.ImageFormat
import android.graphics.Rect
import com.garsavex.sdk.camera.core.ImageInfo
import com.garsavex.sdk.camera.core.ImageProxy
import com.garsavex.sdk.camera.core.ImageProxy.PlaneProxy
import java.nio.ByteBuffer

internal class WrappedImageProxy(
    private val width: Int,
    private val height: Int,
    private val planes: Array<PlaneProxy>
) : ImageProxy {

    override fun getWidth(): Int = width

    override fun getHeight(): Int = height

    override fun getPlanes(): Array<PlaneProxy> = planes

    override fun getFormat(): Int = ImageFormat.YUV_420_888

    /**
     * Releases nothing, because the planes only view a buffer that the caller still owns.
     */
    override fun close() {
    }

    override fun getCropRect(): Rect {
        throw UnsupportedOperationException()
    }

    override fun setCropRect(cropRect: Rect?) {
        throw UnsupportedOperationException()
    }

    override fun setViewPortRect(viewPortRect: Rect?) {
        throw UnsupportedOperationException()
    }

    override fun getImageInfo(): ImageInfo {
        throw UnsupportedOperationException()
    }

    private class BufferPlane(
        private val buffer: ByteBuffer,
        private val rowStride: Int,
        private val pixelStride: Int) : PlaneProxy {

        constructor(
            buffer: ByteBuffer,
            offset: Int,
            length: Int,
            rowStride: Int,
            pixelStride: Int) : this(slice(buffer, offset, length), rowStride, pixelStride)

        override fun getBuffer(): ByteBuffer = buffer

        override fun getRowStride(): Int = rowStride

        override fun getPixelStride(): Int = pixelStride

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                // ByteBuffer equality compares the remaining bytes, so two planes over equal
                // content with the same strides count as equal.
                other is BufferPlane -> buffer == other.buffer &&
                        rowStride == other.rowStride &&
                        pixelStride == other.pixelStride
                else -> false
            }
        }

        override fun hashCode(): Int {
            var result = buffer.hashCode()
            result = 31 * result + rowStride
            result = 31 * result + pixelStride
            return result
        }

        override fun toString(): String {
            return "Plane(buf=$buffer, rowStr=$rowStride, pxStr=$pixelStride)"
        }
    }

    internal companion object ImageProxyFactory {

        internal fun create(buffer: ByteBuffer, width: Int, height: Int, format: Int): WrappedImageProxy? {
            // Integer division drops odd pixels, so a width of 641 gives a chroma width of 320.
            val chromaWidth = width / 2
            val chromaHeight = height / 2
            return when (format) {
                // Three planes stored back to back: for 640x480 Y covers bytes 0 to 307199, U
                // starts at 307200 and V at 384000, each 76800 bytes long.
                19 -> {
                    val ySize = width * height
                    val chromaSize = chromaWidth * chromaHeight
                    // An undersized buffer makes the slice throw rather than returning null.
                    val yPlane = BufferPlane(buffer, 0, ySize, width, 1)
                    val uPlane = BufferPlane(buffer, ySize, chromaSize, chromaWidth, 1)
                    val vPlane = BufferPlane(buffer, ySize + chromaSize, chromaSize, chromaWidth, 1)
                    WrappedImageProxy(width, height, arrayOf(yPlane, uPlane, vPlane))
                }
                // Each row is width * 2 bytes; Y is read from every second byte, U from byte 1 and
                // V from byte 3 in steps of four, so for a width of 640 the row stride is 1280.
                20 -> {
                    val rowStride = width * 2
                    val uvSize = rowStride * height
                    val yPlane = BufferPlane(buffer, 0, uvSize, rowStride, 2)
                    val uPlane = BufferPlane(buffer, 1, uvSize - 1, rowStride, 4)
                    val vPlane = BufferPlane(buffer, 3, uvSize - 3, rowStride, 4)
                    WrappedImageProxy(width, height, arrayOf(yPlane, uPlane, vPlane))
                }
                // Y comes first, followed by one region where U and V alternate: U begins at ySize
                // and V one byte later, and both step by 2 with a row stride of the full width.
                21 -> {
                    val ySize = width * height
                    // For 640x480 this is 320 * 480 = 153600 bytes, and V is one byte shorter
                    // because it begins one byte later.
                    val cbSize = chromaWidth * height
                    val yPlane = BufferPlane(buffer, 0, ySize, width, 1)
                    val uPlane = BufferPlane(buffer, ySize, cbSize, width, 2)
                    val vPlane = BufferPlane(buffer, ySize + 1, cbSize - 1, width, 2)
                    WrappedImageProxy(width, height, arrayOf(yPlane, uPlane, vPlane))
                }
                else -> return null
            }
        }
    }
}
