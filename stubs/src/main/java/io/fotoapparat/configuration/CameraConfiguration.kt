// Stand-in for Fotoapparat's camera settings (device camera library, not served): the selectors
// the app picks its preview size, frame rate, flash and focus with.
package io.fotoapparat.configuration

import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.selector.autoFocus
import io.fotoapparat.selector.highestFps
import io.fotoapparat.selector.highestResolution
import io.fotoapparat.selector.off

data class CameraConfiguration(
    val previewResolution: (Iterable<Resolution>) -> Resolution? = highestResolution(),
    val previewFpsRange: (Iterable<FpsRange>) -> FpsRange? = highestFps(),
    val flashMode: (Iterable<Flash>) -> Flash? = off(),
    val focusMode: (Iterable<FocusMode>) -> FocusMode? = autoFocus()
)
