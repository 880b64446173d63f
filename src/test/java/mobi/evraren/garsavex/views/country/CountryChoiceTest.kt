package mobi.evraren.garsavex.views.country

import android.app.Activity
import com.zenleza.mockup.SignedInApp
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.openCountries
import mobi.evraren.garsavex.startSdk
import mobi.evraren.garsavex.util.LanguageCountryLocale
import mobi.evraren.garsavex.util.LocaleStore
import mobi.evraren.garsavex.views.document.DocumentActivity
import mobi.evraren.garsavex.views.language.LanguageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CountryChoiceTest {
    /** The chosen language is process-wide: each test leaves the device's. */
    @After
    fun stop() {
        SignedInApp.stop()
        LocaleStore.getDeviceLocale()?.let(LocaleStore(emptyList())::setLocale)
    }

    /**
     * The session's default country (Germany) comes selected (named again over its continue); the language button, the
     * session letting the user choose, opens the languages, and German lists the countries again in German; a tap on
     * Germany opens its documents.
     */
    @Test
    fun defaultCountryAndLanguage() {
        val country = startSdk {
            it["country"] = "DE"
            it["featureFlags"] = mapOf("isLanguageSelectorEnabled" to true)
        }.openCountries()
        SignedInApp.text(country, country.getString(R.string.vrff_continue))
        assertEquals(2, SignedInApp.texts(country).count { it == "Germany" })
        SignedInApp.clickText(country, country.getString(R.string.vrff_change_language))
        val languages = SignedInApp.next(country)
        assertEquals(LanguageActivity::class.java, languages.javaClass)
        SignedInApp.clickText(languages, java.util.Locale("de").let { it.getDisplayName(it) })
        SignedInApp.await("the language chosen") { languages.isFinishing }
        assertEquals(LanguageCountryLocale("de"), LocaleStore.current())
        shadowOf(country).receiveResult(languages.intent, Activity.RESULT_OK, null)

        SignedInApp.text(country, "Estland")
        assertTrue("Estonia" !in SignedInApp.texts(country))
        SignedInApp.clickText(country, "Deutschland")
        val documents = SignedInApp.next(country)
        assertEquals(DocumentActivity::class.java, documents.javaClass)
        SignedInApp.text(documents, "ID_CARD")
        assertTrue("RESIDENCE_PERMIT" !in SignedInApp.texts(documents))
    }

    /** The session's default country comes selected; its continue opens that country's documents. */
    @Test
    fun continueWithTheSelectedCountryOpensItsDocuments() {
        val country = startSdk { it["country"] = "DE" }.openCountries()
        SignedInApp.clickText(country, country.getString(R.string.vrff_continue))
        val documents = SignedInApp.next(country)
        assertEquals(DocumentActivity::class.java, documents.javaClass)
        SignedInApp.text(documents, "ID_CARD")
    }
}
