package com.zenleza.mockup.files

import android.util.Base64

/**
 * Encodes file contents for the JSON bodies that carry them: Base64 on one line (no line breaks).
 */
class Base64Encoder {
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
