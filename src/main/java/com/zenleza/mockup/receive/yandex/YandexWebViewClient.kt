package com.zenleza.mockup.receive.yandex

import android.annotation.TargetApi
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.logging.LogDispatcher

/**
 * Consumes navigations to the payment host. All other URLs are left to the wrapped delegate
 * client.
 */
class YandexWebViewClient(private val webViewClientDelegate: WebViewClient) : WebViewClient() {
    private fun extractOrderNumber(url: String): String? {
        if (TextValidator.isEmpty(url)) {
            return null
        }

        val uri = Uri.parse(url)
        return uri.getQueryParameter("orderNumber")
    }

    /**
     * Matches the host exactly or any subdomain, ignoring case. "pay.wallet-host.example" matches;
     * "xwallet-host.example" does not, because a dot is required. A URL with no host gives false.
     */
    private fun isPaymentHost(url: String): Boolean {
        val paymentHost = "wallet-host.example"
        val host = Uri.parse(url).host ?: return false
        return host.equals(paymentHost, ignoreCase = true) ||
            host.endsWith(".$paymentHost", ignoreCase = true)
    }

    // Consumes redirects to the payment host and passes on the order number, if any.
    private fun handleExternalUrl(url: String): Boolean {
        // Returns true for the payment host even without a usable order number, so that page is
        // never loaded.
        if (isPaymentHost(url)) {
            extractOrderNumber(url)?.let {
                if (it.isNotEmpty()) {
                    // Values that are not numeric or that overflow Int give null and are not
                    // bound. For example, "12a" gives null. The number is bound as it is: the top-up
                    // screen opens the operation status with it, which reads it as an Int.
                    val orderNumber = it.toIntOrNull()
                    if (orderNumber != null) {
                        val instance = DependencyLocator.resolve(ServiceLocator::class.java, null, null)
                        val key = ServiceLocator.orderNumberKey()
                        Preconditions.requireNotNull(it)
                        instance.bind(key, orderNumber)
                    }
                }
            }
            return true
        }

        return false
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // Every SSL error cancels the load after it is logged. The page is never continued.
        LogDispatcher.logMessage(String.format("SSL_ERROR: error = %s", error.toString()))
        handler.cancel()
    }

    /**
     * The request overload exists only from API 24. Older devices call the String overload, and
     * both share handleExternalUrl.
     */
    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()

        if (handleExternalUrl(url)) {
            return true
        }

        return webViewClientDelegate.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (handleExternalUrl(url)) {
            return true
        }

        return webViewClientDelegate.shouldOverrideUrlLoading(view, url)
    }
}
