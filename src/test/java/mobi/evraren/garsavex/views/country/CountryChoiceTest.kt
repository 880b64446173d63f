package mobi.evraren.garsavex.views.country

import android.app.Activity
import android.os.Looper
import com.garsavex.sdk.internal.BrandingConfig
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.SessionLifecycle
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.awaitUntil
import mobi.evraren.garsavex.button
import mobi.evraren.garsavex.find
import mobi.evraren.garsavex.data.Country
import mobi.evraren.garsavex.data.SessionArguments
import mobi.evraren.garsavex.util.Encryption
import mobi.evraren.garsavex.util.LanguageCountryLocale
import mobi.evraren.garsavex.util.LocaleStore
import mobi.evraren.garsavex.views.document.DocumentActivity
import mobi.evraren.garsavex.views.language.LanguageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.bank.BankServer
import stubs.bank.VerificationEndpoints
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class CountryChoiceTest {
    private val calls = mutableListOf<String>()
    private val server = BankServer.start()

    /** The chosen language is process-wide: each test leaves the device's. */
    @After
    fun stop() {
        server.stop()
        LocaleStore.getDeviceLocale()?.let(LocaleStore(emptyList())::setLocale)
    }

    private fun view(): CountryView = Proxy.newProxyInstance(CountryView::class.java.classLoader, arrayOf(CountryView::class.java)) { _, m, args ->
        calls += m.name + (args?.joinToString(",", "(", ")") { a -> if (a is List<*>) a.map { (it as mobi.evraren.garsavex.data.Country).code }.toString() else (a as? mobi.evraren.garsavex.data.Country)?.code ?: a.toString() } ?: "")
        null
    } as CountryView

    private fun start(token: String, preselected: String?) {
        val args = SessionArguments("i", server.baseUrl(), token, null, null, Encryption(false), BrandingConfig(0, 0), false, null)
        SessionLifecycle.reset()
        val services = SessionLifecycle.sdkServices(args)
        CountryPresenterImpl(view(), CountryInteractorImpl(token, services, null), services.analytics, token, preselected, "flow-1", FeatureFlags()).start2()
        val end = System.currentTimeMillis() + 5000
        while (calls.none { it.startsWith("show") && it != "showEmptyState" } && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The session's countries are listed with its default one selected; a requested country goes straight on. */
    @Test
    fun chooseCountry() {
        VerificationEndpoints.openSession(server, "t-1", "started")
        @Suppress("UNCHECKED_CAST") (server.state()["verification.session.t-1"] as MutableMap<String, Any>)["country"] = "DE"
        start("t-1", null)
        assertEquals(listOf("initView", "showEmptyState", "showCountries([EE, DE, GB, US])", "showRetry", "showSelectedCountry(DE)"), calls)

        calls.clear()
        start("t-1", "gb")
        assertEquals(listOf("initView", "showEmptyState", "selectCountry(GB,t-1,flow-1)"), calls)
    }

    /** A session the server does not know fails to load and offers a retry. */
    @Test
    fun unknownSession() {
        start("nope", null)
        assertEquals(listOf("initView", "showEmptyState", "showRetry", "showError(22)"), calls)
    }

    /** The country screen lists the session's countries; a tap on one opens the document screen with that country's documents. */
    @Test
    fun countryScreenOpensDocuments() {
        VerificationEndpoints.openSession(server, "t-2", "started")
        SessionLifecycle.reset()
        val host = Robolectric.buildActivity(Activity::class.java).create().get()
        CountryActivity.start(host, SessionArguments("i", server.baseUrl(), "t-2", null, null, Encryption(false), BrandingConfig(0, 0), false, null),
            FeatureFlags(), "t-2", null, null)
        val screen = Robolectric.buildActivity(CountryActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        awaitUntil { screen.button("Estonia") != null }
        screen.button("Estonia")!!.performClick()
        val document = shadowOf(screen).nextStartedActivity
        assertEquals(DocumentActivity::class.java.name, document.component!!.className)
        assertEquals(listOf("PASSPORT", "ID_CARD", "RESIDENCE_PERMIT", "DRIVERS_LICENSE"),
            document.getParcelableExtra<Country>("mobi.evraren.garsavex.views.document.EXTRA_COUNTRY")!!.documents)
    }

    /** The country screen's language button opens the language list; a language picked there lists the countries again in that language. */
    @Test
    fun countryScreenChangesLanguage() {
        VerificationEndpoints.openSession(server, "t-3", "started")
        SessionLifecycle.reset()
        val host = Robolectric.buildActivity(Activity::class.java).create().get()
        CountryActivity.start(host, SessionArguments("i", server.baseUrl(), "t-3", null, null, Encryption(false), BrandingConfig(0, 0), false, null),
            FeatureFlags(isLanguageSelectorEnabled = true), "t-3", null, null)
        val screen = Robolectric.buildActivity(CountryActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        awaitUntil { screen.button("Estonia") != null }
        screen.button(screen.getString(R.string.vrff_change_language))!!.performClick()
        val request = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(LanguageActivity::class.java.name, request.component!!.className)

        val languages = Robolectric.buildActivity(LanguageActivity::class.java, request).setup().get()
        val german = java.util.Locale("de").let { it.getDisplayName(it) }
        languages.window.decorView.find { it is android.widget.TextView && it.text.toString() == german }!!.performClick()
        awaitUntil { languages.isFinishing }
        assertEquals(LanguageCountryLocale("de"), LocaleStore.current())
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null)
        awaitUntil { screen.button("Estland") != null }
        assertEquals(null, screen.button("Estonia"))
    }
}
