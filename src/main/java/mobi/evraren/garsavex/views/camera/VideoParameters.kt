/*
 * Bundles the settings for one video encoding setup, including an upper bound on resolution, as
 * plain comparable and copyable data.
 */
package mobi.evraren.garsavex.views.camera

import android.util.Size

internal data class VideoParameters(
    val container: Int,
    val codecName: String,
    val mime: String,
    val bitRate: Int,
    val frameRate: Int,
    val iFrameInterval: Int,
    val maxResolution: Size
)
