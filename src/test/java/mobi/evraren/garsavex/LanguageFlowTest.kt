package mobi.evraren.garsavex

import android.app.Activity
import com.zenleza.mockup.SignedInApp
import mobi.evraren.garsavex.util.LocaleStore
import mobi.evraren.garsavex.views.language.LanguageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The language screen's close, from the intro's language button (picking a language is ScreenJobsTest's). */
@RunWith(RobolectricTestRunner::class)
class LanguageFlowTest {

    /** The chosen language is process-wide: each test leaves the device's. */
    @After
    fun restore() {
        SignedInApp.stop()
        LocaleStore.getDeviceLocale()?.let(LocaleStore(emptyList())::setLocale)
    }

    /** Close leaves the language as it was and reports a cancel. */
    @Test
    fun closeCancels() {
        val intro = startSdk { it["featureFlags"] = mapOf("isLanguageSelectorEnabled" to true) }
        val before = LocaleStore.current()
        SignedInApp.clickText(intro, intro.getString(R.string.vrff_change_language))
        val languages = SignedInApp.next(intro)
        assertEquals(LanguageActivity::class.java, languages.javaClass)
        SignedInApp.click(languages, "language_close")
        assertTrue(languages.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(languages).resultCode)
        assertEquals(before, LocaleStore.current())
    }
}
