/*
 * Holds paths to a photo's full-size image and its thumbnail; both default to empty.
 */
package com.zenleza.mockup.ui.photo.camera.file

data class PhotoFile(
    val fullSizeFilePath: String = "",
    val thumbnailFilePath: String = "")
