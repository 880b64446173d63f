/*
 * Wraps another WebViewClient to catch card payment result redirects. Each navigation is first
 * compared with the expected redirect URL, then parsed for a status, and any other URL goes to the
 * delegate. A recognised status closes the screen through the router, and a success is first
 * recorded in the ServiceLocator.
 */
package com.zenleza.mockup.cardorder2

import android.annotation.TargetApi
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenleza.mockup.contracts.ServiceLocator
import ru.terrakok.cicerone.Router

class CardPayRedirectClient(private val delegate: WebViewClient,
                            private val dataRepository: ServiceLocator,
                            private val redirectUrl: String?,
                            private val router: Router) : WebViewClient() {
	private fun handleRedirect(url: String): Boolean {
		when (parseRedirect(url)) {
			RedirectStatus.NOT_REDIRECT -> return false
			RedirectStatus.SUCCESS      -> dataRepository.bind(10016, -1)
			else                        -> Unit
		}
		// Any recognised status ends in router.exit() and the URL is consumed, so the result page
		// itself never loads.
		router.exit()
		return true
	}

	// The redirect status is carried in the URL fragment
	private fun parseRedirect(url: String): RedirectStatus {
		val uri = Uri.parse(url)
		uri.authority?.let {
			if (it.contains("acmewallet")) {
				val fragment = Uri.parse(url).fragment
				// Statuses are checked in the order cancel, failed, success, and the first match
				// wins. For example, a fragment of cardpay-redirect&status=failed gives FAILED,
				// and one with no status gives NOT_REDIRECT.
				if (!fragment.isNullOrEmpty() && fragment.contains("cardpay-redirect")) {
					when {
						fragment.contains("status=cancel") -> return RedirectStatus.CANCEL
						fragment.contains("status=failed") -> return  RedirectStatus.FAILED
						fragment.contains("status=success") -> return RedirectStatus.SUCCESS
					}
				}
			}
		}
		return RedirectStatus.NOT_REDIRECT
	}


	override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
		// Any SSL error cancels the load instead of going on with it.
		handler.cancel()
	}

	@TargetApi(Build.VERSION_CODES.N)
	override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
		val url = request.url.toString()
		return when {
			// The configured redirect URL itself is loaded by the WebView as usual.
			url == redirectUrl -> false
			handleRedirect(url) -> true
			else -> delegate.shouldOverrideUrlLoading(view, request)
		}
	}

	/**
	 * The same logic serves API levels before N, which call this String overload.
	 */
	@SuppressWarnings("Deprecation")
	override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
		return when {
			url == redirectUrl -> false
			handleRedirect(url) -> true
			else -> delegate.shouldOverrideUrlLoading(view, url)
		}
	}

	private enum class RedirectStatus {
		NOT_REDIRECT, CANCEL, FAILED, SUCCESS
	}
}
