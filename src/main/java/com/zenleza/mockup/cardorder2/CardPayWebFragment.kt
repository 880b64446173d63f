/*
 * Shows the card payment page in a WebView and wraps an injected WebViewClient in
 * CardPayRedirectClient, so that payment results close the screen. It also styles the toolbar and
 * gives it a close button.
 */
package com.zenleza.mockup.cardorder2

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.zenleza.mockup.g1.webview.WebFragment
import com.zenleza.mockup.card.R
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.setLightStatusBar

class CardPayWebFragment : WebFragment() {
	override fun onWebViewReady(webView: WebView) {
		super.onWebViewReady(webView)
		// The redirect client gets the configured redirect URL and the parent router, which it
		// exits once a result is recognised.
		webView.webViewClient = CardPayRedirectClient(
				DependencyLocator.resolve(WebViewClient::class.java, null, null),
				DependencyLocator.resolve(ServiceLocator::class.java, null, null),
				config.redirectUrl, parentRouter)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		activity?.setLightStatusBar(false)
		val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
		toolbar.applyTopInsetAsPadding()
		toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.context, R.color.primary))
		toolbar.setTitleTextColor(Color.WHITE)
		toolbar.setNavigationIcon(R.drawable.ic_close_white)
		// The close button leaves through parentRouter, the same router the redirect client exits
		// when a result comes in.
		toolbar.setNavigationOnClickListener { parentRouter.exit() }
	}

}
