// Stand-in for Fotoapparat's selectors (device camera library, not served): each picks one of the
// values a camera offers, or null when none fits.
package io.fotoapparat.selector

import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution

fun back(): (Iterable<LensPosition>) -> LensPosition? = { it.firstOrNull { p -> p == LensPosition.Back } }

fun front(): (Iterable<LensPosition>) -> LensPosition? = { it.firstOrNull { p -> p == LensPosition.Front } }

/** The first selector that finds a value wins. */
fun <T> firstAvailable(vararg selectors: (Iterable<T>) -> T?): (Iterable<T>) -> T? =
    { values -> selectors.asSequence().mapNotNull { it(values) }.firstOrNull() }

fun highestResolution(): (Iterable<Resolution>) -> Resolution? = { it.maxByOrNull(Resolution::area) }

/** Picks among the 16:9 sizes. */
fun wideRatio(selector: (Iterable<Resolution>) -> Resolution?): (Iterable<Resolution>) -> Resolution? =
    { values -> selector(values.filter { it.width * 9 == it.height * 16 || it.height * 9 == it.width * 16 }) }

/** Picks among the 4:3 sizes. */
fun standardRatio(selector: (Iterable<Resolution>) -> Resolution?): (Iterable<Resolution>) -> Resolution? =
    { values -> selector(values.filter { it.width * 3 == it.height * 4 || it.height * 3 == it.width * 4 }) }

fun highestFps(): (Iterable<FpsRange>) -> FpsRange? = { it.maxWithOrNull(compareBy(FpsRange::max, FpsRange::min)) }

fun off(): (Iterable<Flash>) -> Flash? = { it.firstOrNull { f -> f == Flash.Off } }

fun autoFocus(): (Iterable<FocusMode>) -> FocusMode? = { it.firstOrNull { f -> f == FocusMode.Auto } }

fun continuousFocusPicture(): (Iterable<FocusMode>) -> FocusMode? =
    { it.firstOrNull { f -> f == FocusMode.ContinuousFocusPicture } }

fun fixed(): (Iterable<FocusMode>) -> FocusMode? = { it.firstOrNull { f -> f == FocusMode.Fixed } }
