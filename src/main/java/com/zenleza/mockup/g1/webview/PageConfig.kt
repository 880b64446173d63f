package com.zenleza.mockup.g1.webview

/**
 * WebFragment loads url when it is set and uses html only when url is null.
 */
class PageConfig(
        val title: String? = null,
        val url: String? = null,
        val html: String? = null,
        /** The page a card payment returns to (CardPayWebFragment keeps it in the WebView). */
        val redirectUrl: String? = null
)
