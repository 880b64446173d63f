/*
 * Quarter-turn rotations: rotateSize swaps width and height for quarter turns and keeps the size
 * for none or a half turn.
 */
package mobi.evraren.garsavex.views.camera

import android.util.Size

enum class Rotation {
    NONE,
    CLOCKWISE,
    HALF_TURN,
    COUNTER_CLOCKWISE;

    fun rotateSize(size: Size): Size =
        if (this == CLOCKWISE || this == COUNTER_CLOCKWISE) {
            Size(size.height, size.width)
        } else {
            size
        }
}
