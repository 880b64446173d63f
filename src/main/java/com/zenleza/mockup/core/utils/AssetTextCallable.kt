/*
 * Defers reading an asset's text until call(); an UnsupportedEncodingException yields an empty
 * string, while other IOExceptions propagate out of call.
 */
package com.zenleza.mockup.core.utils

import java.io.UnsupportedEncodingException
import java.util.concurrent.Callable

internal class AssetTextCallable(private val filename: String) : Callable<String> {
    override fun call(): String {
        return try {
            DeviceUtils.readAssetText(filename)
        } catch (ex: UnsupportedEncodingException) {
            ""
        }

    }
}
