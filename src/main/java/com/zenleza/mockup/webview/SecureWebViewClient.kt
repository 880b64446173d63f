package com.zenleza.mockup.webview

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import clientapp.swiftcom.org.R

import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.contracts.SslConfig
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.getString2
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.g1.webview.CertificateVerifier

import java.util.Locale

/**
 * Used to change some default [WebViewClient] behavior.
 * It verifies the server certificate on SSL errors and intercepts links to handle PDF documents externally.
 */
class SecureWebViewClient() : WebViewClient() {

    /**
     * Resolved on first use, so the locator is not queried until a PDF link or an SSL error needs
     * a message.
     */
    private val notifier: SnackbarHost by lazy { DependencyLocator.get(SnackbarHost::class.java, null, null) }

    // The qualifier is resolved when the client is created, the settings themselves on first use.
    private val settings: SslConfig by SslConfig.DEFAULT.primaryStore.let { qualifier ->
        lazy { DependencyLocator.get(SslConfig::class.java, qualifier, null) }
    }

    /**
     * Used on API 24 and above; the String overload below serves older versions.
     */
    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Case-sensitive match on the end of the whole URL, so ".PDF" or a query string after
        // ".pdf" loads in the WebView. Returning true stops the WebView from loading the PDF
        // itself.
        return if (request.url.toString().endsWith(".pdf"))
            openInChooser(view.context, request.url).let { true } else super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return if (url.endsWith(".pdf"))
            openInChooser(view.context, Uri.parse(url)).let { true } else super.shouldOverrideUrlLoading(view, url)
    }

    /**
     * Checking resolveActivity first keeps startActivity from throwing when no app can open the
     * link.
     */
    private fun openInChooser(context: Context, uri: Uri) {
        val chooser = Intent.createChooser(Intent(Intent.ACTION_VIEW, uri), getString2(R.string.common_chooser_title))
        if (chooser.resolveActivity(context.packageManager) != null) {
            context.startActivity(chooser)
        } else {
            notifier.showPendingMessage(getString2(R.string.warning_toast_cannot_resolve_app))
        }
    }

    /**
     * Null or empty URLs are never company URLs. This is a substring match on the lower-cased
     * host, so any host containing the text passes.
     */
    private fun isCompanyUrl(url: String?): Boolean = !url.isNullOrEmpty() &&
            Uri.parse(url).host.notNull().toLowerCase(Locale.ROOT).contains("company.example")

    private fun showUnsecuredError() = notifier.setTopOffset(R.string.error_common_network_connection_unsecured)

    /**
     * Handles SSL connection errors: proceeds only for company hosts whose certificate passes verification,
     * cancels the request and shows an error otherwise.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // Other hosts are cancelled without running the certificate check.
        if (!isCompanyUrl(error.url)) {
            handler.cancel()
            showUnsecuredError()
            return
        }
        // The SSL settings are resolved here, on the first company-host SSL error.
        val verifier = CertificateVerifier(error.certificate, settings)
        if (verifier.isTrusted) {
            handler.proceed()
        } else {
            handler.cancel()
            showUnsecuredError()
        }
    }
}
