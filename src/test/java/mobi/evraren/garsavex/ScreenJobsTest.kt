package mobi.evraren.garsavex

import android.app.Activity
import com.zenleza.mockup.SignedInApp
import mobi.evraren.garsavex.util.LanguageCountryLocale
import mobi.evraren.garsavex.util.LocaleStore
import mobi.evraren.garsavex.views.country.CountryActivity
import mobi.evraren.garsavex.views.language.LanguageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The language change on the intro and document screens, and the exit dialogs of the SDK's screens, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class ScreenJobsTest {
    /** The chosen language is process-wide: each test leaves the device's. */
    @After
    fun stop() {
        SignedInApp.stop()
        LocaleStore.getDeviceLocale()?.let(LocaleStore(emptyList())::setLocale)
    }

    private val german = LanguageCountryLocale("de")

    /** Opens the languages from [screen]'s language button, picks German and hands the screen the result. */
    private fun chooseGerman(screen: Activity) {
        SignedInApp.clickText(screen, screen.getString(R.string.vrff_change_language))
        val languages = SignedInApp.next(screen)
        assertEquals(LanguageActivity::class.java, languages.javaClass)
        SignedInApp.clickText(languages, java.util.Locale("de").let { it.getDisplayName(it) })
        SignedInApp.await("the language chosen") { languages.isFinishing }
        assertEquals(german, LocaleStore.current())
        shadowOf(screen).receiveResult(languages.intent, Activity.RESULT_OK, null)
        SignedInApp.idle()
    }

    /** The session letting the user choose, German picked on the intro: the intro stays, its start lists the countries in German. */
    @Test
    fun languageOnIntro() {
        val intro = startSdk { it["featureFlags"] = mapOf("isLanguageSelectorEnabled" to true) }
        chooseGerman(intro)
        assertFalse(intro.isFinishing)
        val country = intro.openCountries()
        SignedInApp.text(country, "Estland")
        assertTrue("Estonia" !in SignedInApp.texts(country))
    }

    /** German picked on the document screen: the screen is built again with Estonia's documents; its back lists the countries in German. */
    @Test
    fun languageOnDocuments() {
        val country = startSdk { it["featureFlags"] = mapOf("isLanguageSelectorEnabled" to true) }.openCountries()
        SignedInApp.clickText(country, "Estonia")
        val document = SignedInApp.next(country)
        chooseGerman(document)
        SignedInApp.text(document, "RESIDENCE_PERMIT")
        SignedInApp.clickText(document, document.getString(R.string.vrff_back))
        val countries = SignedInApp.next(document)
        assertEquals(CountryActivity::class.java, countries.javaClass)
        SignedInApp.text(countries, "Estland")
        assertTrue("Estonia" !in SignedInApp.texts(countries))
    }

    /** Back on [screen] asks whether to leave: "Stay" keeps the screen, back again and "Leave" ends the flow, cancelled for the app. */
    private fun exitAsked(screen: Activity) {
        screen.onBackPressed()
        SignedInApp.clickText(screen, screen.getString(R.string.vrff_exit_no))
        assertFalse(screen.isFinishing)
        assertFalse(screen.getString(R.string.vrff_exit_confirmation) in SignedInApp.texts(screen))

        screen.onBackPressed()
        SignedInApp.text(screen, screen.getString(R.string.vrff_exit_confirmation))
        SignedInApp.clickText(screen, screen.getString(R.string.vrff_exit_yes))
        assertTrue(screen.isFinishing)
        assertEquals(101, shadowOf(screen).resultCode)
        assertEquals(GarsavexResult.Status.CANCELED, GarsavexResult.fromResultIntent(shadowOf(screen).resultIntent)!!.status)
    }

    @Test
    fun exitFromCountries() = exitAsked(startSdk().openCountries())

    @Test
    fun exitFromCapture() = exitAsked(startSdk().openCapture())
}
