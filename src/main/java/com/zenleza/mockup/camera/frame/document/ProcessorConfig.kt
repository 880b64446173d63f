/*
 * Holds two fixed camera setups, each pairing a lens selector with a Fotoapparat
 * CameraConfiguration; StandardConfig takes the back lens and CompactConfig the front one. Both
 * prefer the highest wide-ratio preview resolution, fall back to standard ratio, and use the
 * highest frame rate with flash off. firstAvailable tries its selectors in order.
 */
package com.zenleza.mockup.camera.frame.document

import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.selector.autoFocus
import io.fotoapparat.selector.back
import io.fotoapparat.selector.continuousFocusPicture
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.fixed
import io.fotoapparat.selector.front
import io.fotoapparat.selector.highestFps
import io.fotoapparat.selector.highestResolution
import io.fotoapparat.selector.off
import io.fotoapparat.selector.standardRatio
import io.fotoapparat.selector.wideRatio

/**
 * getMapper returns the lens choice and getOptions the configuration, each as given to the
 * constructor.
 */
internal sealed class ProcessorConfig(private val mapper: (Iterable<LensPosition>) -> LensPosition?, private val options: CameraConfiguration) {
    fun getOptions() = options

    fun getMapper() = mapper

    /**
     * Focus prefers continuous picture focus, then autofocus, then fixed.
     */
    object StandardConfig : ProcessorConfig(
        mapper = back(),
        options = CameraConfiguration(
            previewResolution = firstAvailable(wideRatio(highestResolution()), standardRatio(highestResolution())),
            previewFpsRange = highestFps(),
            flashMode = off(),
            focusMode = firstAvailable(continuousFocusPicture(), autoFocus(), fixed())
        )
    )

    /**
     * Unlike StandardConfig, the focus list leaves out continuous focus and puts fixed focus first.
     */
    object CompactConfig : ProcessorConfig(
        mapper = front(),
        options = CameraConfiguration(
            previewResolution = firstAvailable(wideRatio(highestResolution()), standardRatio(highestResolution())),
            previewFpsRange = highestFps(),
            flashMode = off(),
            focusMode = firstAvailable(fixed(), autoFocus())
        )
    )
}
