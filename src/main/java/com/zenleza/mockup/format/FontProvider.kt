/*
 * Builds a Typeface for each FontType. The four sans-serif kinds create a normal-style face from a
 * family name read from string resources. OCRABIT loads an OTF file from the app's assets. No
 * result is kept here between calls.
 */
package com.zenleza.mockup.format

import android.graphics.Typeface
import com.zenleza.mockup.core.utils.ResourceUtils

/**
 * 字体提供器.
 */
object FontProvider {
    /** The one instance, under the name Kotlin callers read it by. */
    val instance: FontProvider get() = this


    enum class FontType {
        SANS_SERIF_MEDIUM,
        SANS_SERIF_LIGHT,
        SANS_SERIF_THIN,
        SANS_SERIF_REGULAR,
        OCRABIT
    }

    fun createTypeface(type: FontType): Typeface =
        when (type) {
            FontType.SANS_SERIF_MEDIUM ->
                Typeface.create(ResourceUtils.getString(StringIds.font_family_medium),
                Typeface.NORMAL)
            FontType.SANS_SERIF_LIGHT ->
                Typeface.create(ResourceUtils.getString(StringIds.font_family_light),
                Typeface.NORMAL)
            FontType.SANS_SERIF_THIN ->
                Typeface.create(ResourceUtils.getString(StringIds.font_family_thin),
                Typeface.NORMAL)
            FontType.SANS_SERIF_REGULAR ->
                Typeface.create(ResourceUtils.getString(StringIds.font_family_regular),
                Typeface.NORMAL)
            // Unlike the other cases, this one reads a bundled file through the application
            // context's AssetManager instead of a family name.
            FontType.OCRABIT ->
                Typeface.createFromAsset(ResourceUtils.appContext.assets, "fonts/Ocrabybt-Regular.otf")
        }
}
