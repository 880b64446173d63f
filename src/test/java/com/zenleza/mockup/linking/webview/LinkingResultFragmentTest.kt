package com.zenleza.mockup.linking.webview

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.g1.webview.PageConfig
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.scope.getValue
import com.zenleza.mockup.transfer.freelancer.linking.result.LinkingResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen

/** Linking web page: the bank's redirect ends the page with the linked account or the error it names. */
@RunWith(RobolectricTestRunner::class)
class LinkingResultFragmentTest {

    class ResultScreen(val type: ScreenType, val args: Bundle?) : Screen()

    class Host : FragmentActivity(), ScreenNavigatorHolder {
        val opened = mutableListOf<ResultScreen>()
        override val navigator = object : Router() {
            override fun navigateTo(screen: Screen) {
                opened += screen as ResultScreen
            }
        }
    }

    private fun resultOf(screen: ResultScreen): LinkingResult? =
        Fragment().apply { arguments = screen.args }.getScopeNotNull().getValue<LinkingResult>()

    @Test
    fun redirectOpensTheResultWithTheAccountOrTheError() {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ScreenFactory::class.java, null, false, Factory { ScreenFactory { type, args -> ResultScreen(type, args) } })
                bind(WebViewClient::class.java, null, false, Factory { WebViewClient() })
            })
        }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val page = ScreenStubFirst().apply {
            arguments = createScope {
                setValue(object : TypeToken<PageConfig>() {}.toString(), PageConfig("Link", "https://bank.example/link"))
            }.id.toBundle()
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val webView = page.requireView().findViewById<WebView>(com.zenleza.mockup.ui.R.id.web_view)
        val client = shadowOf(webView).webViewClient

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://my.wallet.example/#/linking-account?accountid=42&error=x"))
        val linked = resultOf(host.opened.single()) as LinkingResult.Linked
        assertEquals(ScreenType.LINK_PAYMENT_RESULT, host.opened.single().type)
        assertEquals("42", linked.linkedAccountId)

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://wallet.example/#/linking-account?error=Card%20declined"))
        val failed = resultOf(host.opened[1]) as LinkingResult.Success
        assertEquals("Card declined", failed.title)
        assertEquals(true, failed.visible)

        // Other pages, and linking pages without a result, stay in the web view.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://wallet.example.evil/#/linking-account?accountid=1"))
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://wallet.example/#/linking-account"))
        assertEquals(2, host.opened.size)
    }
}
