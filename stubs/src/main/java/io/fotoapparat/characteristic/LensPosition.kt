// Stand-in for Fotoapparat's lens positions (device camera library, not served).
package io.fotoapparat.characteristic

sealed class LensPosition {
    object Back : LensPosition()
    object Front : LensPosition()

    companion object {
        /** The lenses the stand-in device offers. */
        val ALL: List<LensPosition> = listOf(Back, Front)
    }
}
