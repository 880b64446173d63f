/*
 * Once the web view is ready, it attaches a YandexWebViewClient that wraps the injected
 * WebViewClient and passes to it the URLs it does not handle.
 */
package com.zenleza.mockup.receive.yandex

import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.g1.webview.WebFragment

class YandexWebViewConfigurer : WebFragment() {

    override fun onWebViewReady(webView: WebView) {
        val delegateClient = DependencyLocator.resolve(WebViewClient::class.java, null, null)
        val webViewClient = YandexWebViewClient(delegateClient)
        webView.webViewClient = webViewClient
    }
}
