/*
 * Loads a page described by a PageConfig into a configured WebView and shows the load progress. In
 * onViewCreated, the fragment sets up the WebView and the progress client, reads the config from
 * its scope, and runs the onWebViewReady hook. It then loads the URL, or the HTML when there is no
 * URL, and styles the toolbar. Back presses step through the WebView history before leaving
 * through the parent router. The progress client's listener is cleared in onDestroyView so
 * callbacks stop once the view is gone.
 */
package com.zenleza.mockup.g1.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.ui.R
import com.google.gson.reflect.TypeToken

open class WebFragment : RoutedFragment(), ProgressChromeClient.ProgressListener {

    private lateinit var webView: WebView
    private var progressBar: ProgressBar? = null
    private var chromeClient: ProgressChromeClient? = null

    protected lateinit var config: PageConfig

    override fun getLayoutId(): Int = R.layout.fragment_webview

    /**
     * Always reports the press as handled. It goes back a page while there is history, and
     * otherwise calls the parent router's exit.
     */
    override fun handleBackPress(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            parentRouter.exit()
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView may still hold this client, so detaching the listener keeps late progress
        // calls from reaching this fragment.
        chromeClient?.listener = null
        chromeClient = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById<ProgressBar>(R.id.progressBar).apply {
            // This matches the 0–100 range WebChromeClient reports.
            max = 100
        }

        webView = view.findViewById<WebView>(R.id.web_view).apply {
            settings.apply {
                loadWithOverviewMode = true
                useWideViewPort = true
                builtInZoomControls = true
                displayZoomControls = false
                javaScriptEnabled = true
                setDomStorageEnabled(true);
            }

            chromeClient = ProgressChromeClient(this@WebFragment)
            webChromeClient = chromeClient
            // The WebViewClient comes from DependencyLocator rather than being built here.
            webViewClient = DependencyLocator.resolve(WebViewClient::class.java, null, null)
        }

        val storedConfig: Any? = getScopeNotNull().getValue(object : TypeToken<PageConfig>() {}.toString())
        // A missing config throws here, before any page is loaded.
        config = requireNotNull(storedConfig) as PageConfig

        // Subclasses get the fully configured WebView before any content is loaded.
        onWebViewReady(webView)

        config.let { config ->
            if (config.url != null) {
                webView.loadUrl(config.url)

            } else {
                // A null base URL means relative links in the HTML have no origin to resolve
                // against.
                config.html?.let { html ->
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
                }
            }

            view.findViewById<Toolbar>(R.id.toolbar)
                    .also { toolbar ->
                        immersive = true
                        toolbar.applyTopInsetAsPadding()

                        toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.context, R.color.white))

                        toolbar.setNavigationIcon(R.drawable.ic_back_black)
                        // The navigation icon reuses the back logic. ToolbarWebFragment later
                        // replaces this listener.
                        toolbar.setNavigationOnClickListener {
                            handleBackPress()
                        }

                        // Fall back to the URL when no title is given.
                        toolbar.title =
                                if (config.title.isNullOrEmpty())
                                    config.url
                                else
                                    config.title
                    }
            }

            // Only the key code is checked, not the key action, and the press is handed to the
            // activity's back handling.
            view.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    requireActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
    }

    /**
     * For example, a progress of 40 shows 40 of 100, while 100 shows an empty bar.
     */
    override fun onProgress(view: WebView, progress: Int) {
        // A finished page resets the bar to empty.
        progressBar?.progress = if (progress == 100) 0 else progress
    }

    override fun shouldReleaseOnDestroy(): Boolean {
        return false
    }

    /**
     * The default does nothing. It runs after the settings, the clients and the config are in
     * place.
     */
    open fun onWebViewReady(webView: WebView) {

    }
}
