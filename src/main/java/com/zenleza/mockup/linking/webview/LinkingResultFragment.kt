/*
 * Shows a web page and watches its navigations for a linking redirect. When the page's web view is
 * ready, a client is installed that checks each URL before a resolved delegate sees it. A matching
 * redirect becomes a LinkingResult, stored in a scope under the TypeToken string key, and the
 * fragment then routes to the link payment result screen with that scope's id.
 */
package com.zenleza.mockup.linking.webview

import android.annotation.TargetApi
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenleza.mockup.g1.webview.WebFragment
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.linking.R
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.transfer.freelancer.linking.result.LinkingResult
import com.google.gson.reflect.TypeToken

open class LinkingResultFragment: WebFragment() {
    /**
     * The ScreenFactory that builds the result screen, resolved once when the fragment is created.
     */
    private val viewModel = DependencyLocator.resolve<ScreenFactory>()

    override fun onWebViewReady(webView: WebView) {
        webView.webViewClient = LinkingWebViewClient(
                DependencyLocator.resolve(),
                { accountId: String ->
                    val scope = createRootScope().apply {
                        // An empty id, as from accountid= with no value, is shown as a failure
                        // with the generic unknown-error text.
                        if (accountId.isNotEmpty()) {
                            setValue(
                                    object : TypeToken<LinkingResult>() {}.toString(), LinkingResult.Linked(accountId)
                            )
                        } else {
                            setValue(
                                    object : TypeToken<LinkingResult>() {}.toString(), LinkingResult.Success(
                                    R.drawable.ui_ic_fail_red_circle,
                                    getString(R.string.error_common_unknown),
                                    visible = true
                            )
                            )
                        }
                    }
                    // The id of the scope that holds the stored result is passed as the screen's
                    // arguments.
                    activityRouter.navigateTo(viewModel.getScreen(ScreenType.LINK_PAYMENT_RESULT, scope.id.toBundle()))
                },
                { error: String ->
                    val scope = createScope {
                        // The error text from the redirect is shown unchanged, next to the failure
                        // icon.
                        setValue(object : TypeToken<LinkingResult>() {}.toString(), LinkingResult.Success(
                                R.drawable.ui_ic_fail_red_circle,
                                error,
                                visible = true
                        ))
                    }
                    activityRouter.navigateTo(viewModel.getScreen(ScreenType.LINK_PAYMENT_RESULT, scope.id.toBundle()))
                }
        )
    }

    override fun onDestroyView() {
        // Hides the keyboard while the activity is still reachable, before the base class tears
        // down the view.
        DeviceUtils.instance.hideKeyboard(requireActivity())
        super.onDestroyView()
    }

    private class LinkingWebViewClient(
            private val delegate: WebViewClient,
            private val onSuccess: (String) -> Unit,
            private val onError: (String) -> Unit
    ) : WebViewClient() {
        // Handles the linking redirect; the result parameters are read from the URL fragment
        private fun handleRedirect(uri: Uri): Boolean {
            try {
                val host = uri.host.orEmpty()
                // Matches the wallet host itself or any of its subdomains, ignoring case.
                if (host.equals("wallet.example", true) || host.endsWith(".wallet.example", true)) {
                    // The URL fragment is parsed again as its own URI so its path and query can be
                    // read. For example, #/linking-account?accountid=42 yields the segment
                    // linking-account and calls onSuccess("42").
                    val fragment = Uri.parse(uri.fragment)
                    if (fragment.pathSegments.contains("linking-account")) {
                        // accountid wins when both parameters are present, and with neither the
                        // URL is not consumed.
                        return fragment.getQueryParameter("accountid")
                                ?.let {
                                    onSuccess(it)
                                    true
                                }
                            ?: fragment.getQueryParameter("error")
                                    ?.let {
                                        onError(it)
                                        true
                                    }
                                    ?: false
                    }
                }
            } catch (ex: Throwable) {
            }
            // Any exception thrown while parsing also ends here, leaving the URL to the delegate.
            return false
        }

        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
        ): Boolean {
            // The delegate is asked only when the redirect was not handled, so a consumed linking
            // URL is never loaded.
            return handleRedirect(request.url) || delegate.shouldOverrideUrlLoading(view, request)
        }

        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return try {
                handleRedirect(Uri.parse(url))
            } catch (ex: Throwable) {
                false
            } || delegate.shouldOverrideUrlLoading(view, url)
        }
    }
}
