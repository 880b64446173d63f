package com.zenleza.mockup.core.utils

import android.util.Base64

/**
 * Base64 over the platform codec; flags are android.util.Base64's (NO_WRAP, URL_SAFE ...).
 */
object Base64Utils {
    @JvmStatic
    fun encode(data: ByteArray, flags: Int): String = Base64.encodeToString(data, flags)

    @JvmStatic
    fun decode(data: String, flags: Int): ByteArray = Base64.decode(data, flags)
}
