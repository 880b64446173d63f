package com.zenleza.mockup.receive.bankcard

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
import com.zenleza.mockup.g1.webview.WebFragment
import com.zenleza.mockup.logging.LogDispatcher

class PaymentWebFragment : WebFragment() {

    override fun onWebViewReady(webView: WebView) {
        // The close callback triggers the hosting activity's back press; if the fragment is
        // detached, activity is null and the callback does nothing.
        webView.webViewClient = ExternalCardWebViewClient(
            DependencyLocator.get(ServiceLocator::class.java, null, null)
        ) { this.activity?.onBackPressed() }
    }


    private class ExternalCardWebViewClient(
        private val dataRepository: ServiceLocator,
        private val closeCallback: () -> Unit
    ) :
        WebViewClient() {

        // Reads the order id from an "intent://externalcardpayment" URL whose fragment holds "orderId=<id>;"
        private fun extractOrderId(url: String): String? {
            return try {
                val uri = Uri.parse(url)
                if (uri.scheme == "intent" && uri.host == "externalcardpayment" && !uri.fragment.isNullOrEmpty()) {
                    val orderIdPrefix = "orderId="
                    val fragment = uri.fragment
                    // Only the first "orderId=" in the fragment is used.
                    val startIndex = fragment!!.indexOf(orderIdPrefix)
                    if (startIndex != -1) {
                        val orderIdStartIndex = startIndex + orderIdPrefix.length
                        // Worked example: for the fragment "a=1;orderId=42;b=2", startIndex is 4,
                        // orderIdStartIndex is 12 and the ';' is at 14, which gives "42". Without
                        // a closing ';' the result is null.
                        val orderIdEndIndex = fragment.indexOf(';', orderIdStartIndex)
                        if (orderIdEndIndex != -1) {
                            return fragment.substring(orderIdStartIndex, orderIdEndIndex)
                        }
                    }
                }
                return null
            } catch (e: Exception) {
                return null
            }
        }

        private fun handleExternalCardUrl(url: String): Boolean {
            val orderId = extractOrderId(url)
            // An empty id, as in "orderId=;", counts as no match.
            if (!orderId.isNullOrEmpty()) {
                dataRepository.bind(ServiceLocator.orderIdKey(), orderId)
                closeCallback()
                // Returning true keeps the WebView from loading the intent URL itself.
                return true
            }
            return false
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // The load stops instead of proceeding past the certificate error.
            handler.cancel()
        }

        /**
         * The WebView calls this overload on API 24 and later; older versions call the String
         * overload below.
         */
        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            LogDispatcher.instance.logThrowable(url)
            if (handleExternalCardUrl(url)) {
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (handleExternalCardUrl(url)) {
                return true
            }

            return super.shouldOverrideUrlLoading(view, url)
        }


    }


}
