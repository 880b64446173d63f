package com.zenleza.mockup.transfer.freelancer.linking

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenleza.mockup.MockupModuleProvider
import com.zenleza.mockup.ScreenFactory as AppScreens
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.contacts.cache.ContactsRepository
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.navigation3.ScreenHost
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.resources3.StringResources
import com.zenleza.mockup.resources3.ViewIds
import com.zenleza.mockup.transfer.answersOnMainThread
import com.zenleza.mockup.transfer.startSignedInBank
import com.zenleza.mockup.transferfreelancer.R
import com.zenleza.mockup.webview.SecureWebViewClient
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.android.support.SupportAppScreen
import stubs.bank.BankServer
import com.zenleza.mockup.transfer.await

/**
 * Linking a WebMoney wallet or an outside card on the bank's linking page: the form's request opens the page the
 * bank names, whose answer sends the web view to the app's linking address; the result screen then shows the
 * account the bank reports linked, or the page's refusal.
 */
@RunWith(RobolectricTestRunner::class)
class WebLinkingTest {

    private lateinit var server: BankServer
    private lateinit var host: ScreenHost
    private val browser = OkHttpClient.Builder().followRedirects(false).build()

    @Before
    fun setUp() {
        server = startSignedInBank {
            bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { KeyedValueStore() })
            // As the core and service modules bind them (earlier tests may have left their own).
            bind(AuthService::class.java, null, true, SingletonProvider(true) { RestClientAdapter(DependencyLocator.resolve(NetworkComponents::class.java)) })
            bind(AuthManager::class.java, null, true, SingletonProvider(true) { ContactsRepository() })
            // As the app module binds them.
            bind(ScreenFactory::class.java, null, true, SingletonProvider(true) { AppScreens() })
            bind(com.zenleza.mockup.dialog.ScreenFactory::class.java, null, true, SingletonProvider(true) { MockupModuleProvider() })
            bind(WebViewClient::class.java, null, true, Factory { SecureWebViewClient() })
        }
        answersOnMainThread()
        host = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
    }

    private fun show(screen: Screen): Fragment = (screen as SupportAppScreen).fragment!!.also {
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    /**
     * Shows the linking page the form opened (a web view under Robolectric loads nothing: its page is read and its
     * form sent as the browser would), lets its web view meet where the answer sends it and shows the result screen;
     * title and description.
     */
    private fun linkOnPage(consent: String): Pair<String, String> {
        val opened = host.opened.size
        await { host.opened.size > opened }
        val page = show(host.opened.last())
        val web = page.requireView().findViewById<WebView>(com.zenleza.mockup.ui.R.id.web_view)
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(browser.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }.contains("<form"))
        val finished = browser.newCall(Request.Builder().url(url).post(FormBody.Builder().add("consent", consent).build()).build())
            .execute().use { it.header("Location")!! }
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, finished))

        await { host.opened.size > opened + 1 }
        val result = show(host.opened.last()).requireView()
        val title = result.findViewById<TextView>(ViewIds.title)
        val description = result.findViewById<TextView>(ViewIds.description)
        val awaiting = result.context.getString(StringResources.payment_account_linking_awaiting_title)
        await { title.text.isNotEmpty() && title.text != awaiting }
        return title.text.toString() to (if (description.isShown) description.text.toString() else "")
    }

    @Test
    fun aWebMoneyWalletIsLinkedOnTheBanksPage() {
        val form = show(AppScreens().getScreen(ScreenType.WEBMONEY_LINKING, null)).requireView()
        val wallet = form.findViewById<EditText>(R.id.wm_wallet_edit_text)
        // Eleven digits: the form's rule keeps the request back.
        wallet.setText("Z12345678901")
        form.findViewById<View>(R.id.bind_account).performClick()
        await { false }
        assertTrue(host.opened.isEmpty())

        wallet.setText("Z123456789012")
        form.findViewById<View>(R.id.bind_account).performClick()
        assertEquals("The account is linked" to "WebMoney wallet Z123456789012 is linked", linkOnPage("yes"))
    }

    @Test
    fun aCardRefusedOnThePageShowsWhyThenIsLinked() {
        val form = show(AppScreens().getScreen(ScreenType.EXT_CARD_LINKING, null)).requireView()
        form.findViewById<EditText>(R.id.card_number).setText("4111111111111111")
        form.findViewById<EditText>(R.id.expire_date).setText("12/35")
        form.findViewById<EditText>(R.id.cvc).setText("123")
        form.findViewById<EditText>(R.id.cardholder).setText("JOHN SMITH")
        form.findViewById<View>(R.id.proceed).performClick()
        assertEquals("The linking was cancelled" to "", linkOnPage("no"))

        form.findViewById<View>(R.id.proceed).performClick()
        assertEquals("The card is linked" to "411111******1111", linkOnPage("yes"))
    }
}
