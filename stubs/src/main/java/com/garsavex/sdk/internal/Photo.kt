package com.garsavex.sdk.internal

/** Stand-in for the verification SDK's photo request (its camera engine can't be had): which step's photo, and its JPEG once taken. */
class Photo(val context: String) {
    var jpeg: ByteArray? = null
}

/** Stand-in for the SDK's photo settings: the JPEG quality and whether the flash fires. */
class PhotoSettings(val jpegQuality: Int = 90, val flash: Boolean = false)
