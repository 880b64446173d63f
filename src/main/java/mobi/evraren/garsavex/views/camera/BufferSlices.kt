/*
 * Cuts a byte window out of a ByteBuffer: the source position is moved to the offset, then a slice
 * taken there is capped at the length.
 */
package mobi.evraren.garsavex.views.camera

import java.nio.Buffer
import java.nio.ByteBuffer

internal fun slice(buffer: ByteBuffer, offset: Int, length: Int): ByteBuffer {
    return sliceRegion(buffer, offset, length)
}

@Suppress("CAST_NEVER_SUCCEEDS")
private fun sliceRegion(buffer: ByteBuffer, offset: Int, length: Int): ByteBuffer {
    (buffer as Buffer).position(offset)
    val slice = buffer.slice()
    (slice as Buffer).limit(length)
    return slice
}
