// Stand-in for Fotoapparat's camera parameters (device camera library, not served).
package io.fotoapparat.parameter

data class Resolution(val width: Int, val height: Int) {
    val area: Int get() = width * height
}

data class FpsRange(val min: Int, val max: Int)

enum class Flash { Off, On, Auto }

enum class FocusMode { Fixed, Auto, ContinuousFocusPicture }
