package com.zenleza.mockup.linking

import android.webkit.WebView
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.HomeActivity
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.g1.webview.PageConfig
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.bank.CoreEndpoints
import java.net.HttpURLConnection
import java.net.URL

/**
 * The bank's linking pages in the app's web view (LINK_PAYMENT_WEB_VIEW for a card,
 * LINK_YANDEX_WEB_VIEW, LINK_WEBMONEY_WEB_VIEW), opened as the transfer screens open them with the
 * page the bank names. The host has no browser engine: the test is the browser, sending the page's
 * form and handing its redirect to the web view, which ends the page with the result screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class LinkingPagesTest {

    @After
    fun stopBank() = SignedInApp.stop()

    /** Sends [body] to the bank as the browser or the app does; the status and the body or the redirect's target. */
    private fun http(method: String, url: String, body: String, type: String): Pair<Int, String> {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.instanceFollowRedirects = false
        connection.setRequestProperty("Content-Type", type)
        DependencyLocator.resolve(AuthManager::class.java, null, null).getCurrentSession()?.let {
            connection.setRequestProperty("Authorization", "Bearer " + it.accessToken)
        }
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        val status = connection.responseCode
        return status to (connection.getHeaderField("Location") ?: (if (status < 400) connection.inputStream else connection.errorStream).reader().readText())
    }

    /** Opens a link at the bank as the transfer screens do; the linking page it names. */
    private fun followLink(request: String): String =
        JsonParser.parseString(http("POST", SignedInApp.server.baseUrl() + "v1/linked-accounts", request, "application/json").second)
            .asJsonObject.getAsJsonObject("data").get("followLink").asString

    /** Opens [type] on the page, agrees or not on the bank's form, and hands the redirect to the page's web view. */
    private fun link(home: HomeActivity, type: ScreenType, page: String, consent: String) {
        val scope = createScope { setValue(object : TypeToken<PageConfig>() {}.toString(), PageConfig(url = page)) }
        home.navigator.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(type, scope.id.value))
        val webView = SignedInApp.view(home, "web_view") as WebView
        SignedInApp.await("the page loaded") { shadowOf(webView).lastLoadedUrl == page }
        val (status, redirect) = http("POST", page, "consent=$consent", "application/x-www-form-urlencoded")
        assertEquals(303, status)
        assertEquals(true, shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect))
        SignedInApp.idle()
    }

    @Suppress("UNCHECKED_CAST")
    private fun linked() =
        (SignedInApp.server.state()["linkedAccounts"] as Map<String, List<Map<String, Any?>>>)[CoreEndpoints.DEMO_LOGIN].orEmpty()

    @Test
    fun theLinkingPagesLinkTheAccountOrEndWithTheRefusal() {
        val home = SignedInApp.start { SignedInApp.demo().profileVerified = true }

        link(home, ScreenType.LINK_WEBMONEY_WEB_VIEW, followLink("""{"paymentAccountType":"webmoney","additionalData":{"WalletId":"Z123456789012"}}"""), "yes")
        SignedInApp.await("the wallet linked") { linked().any { it["accountId"] == "Z123456789012" } }
        SignedInApp.viewWithText(home, "WebMoney wallet Z123456789012 is linked")

        link(home, ScreenType.LINK_YANDEX_WEB_VIEW, followLink("""{"paymentAccountType":"yandexmoney"}"""), "yes")
        SignedInApp.await("the Yandex wallet linked") { linked().any { it["paymentAccountType"] == "yandexmoney" } }
        SignedInApp.viewWithText(home, "Yandex wallet " + linked().single { it["paymentAccountType"] == "yandexmoney" }["accountId"] + " is linked")

        link(home, ScreenType.LINK_PAYMENT_WEB_VIEW, followLink("""{"paymentAccountType":"bankcard","additionalData":{"cardNumber":"4111111111111111","expMonth":"12","expYear":"29","cvv":"123","cardHolderName":"DEMO CLIENT"}}"""), "no")
        SignedInApp.viewWithText(home, "The linking was cancelled")
        assertEquals(2, linked().size)
    }
}
