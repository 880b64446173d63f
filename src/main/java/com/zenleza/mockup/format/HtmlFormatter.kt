package com.zenleza.mockup.format

import android.os.Build
import android.text.Html
import android.text.Spanned

/**
 * Converts HTML text to [Spanned] on all API levels.
 */
object HtmlFormatter {
    /** The one instance, under the name Kotlin callers read it by. */
    val instance: HtmlFormatter get() = this


    /**
     * FROM_HTML_MODE_LEGACY keeps the same handling as the single-argument call on older releases.
     */
    fun fromHtmlCompat(html: String?): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            @Suppress("DEPRECATION")
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }

}
