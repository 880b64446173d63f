package mobi.evraren.garsavex

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import com.garsavex.sdk.internal.BrandingConfig
import com.garsavex.sdk.internal.FeatureFlags
import mobi.evraren.garsavex.data.SessionArguments
import mobi.evraren.garsavex.util.Encryption
import mobi.evraren.garsavex.util.LanguageCountryLocale
import mobi.evraren.garsavex.util.LocaleStore
import mobi.evraren.garsavex.views.language.LanguageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LanguageFlowTest {
    /** The chosen language is process-wide: each test leaves the device's. */
    @After
    fun restore() {
        LocaleStore.getDeviceLocale()?.let(LocaleStore(emptyList())::setLocale)
    }

    private fun start(): Activity {
        val args = SessionArguments("i", "http://127.0.0.1:1/", "t", null, null, Encryption(false), BrandingConfig(0, 0), false, null)
        val intent = LanguageActivity.createIntent(RuntimeEnvironment.getApplication(), args, "uuid",
            FeatureFlags(isLanguageSelectorEnabled = true))
        return Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get()
    }

    private fun row(activity: Activity, code: String) =
        activity.findViewById<ViewGroup>(R.id.language_recyclerview)!!.let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }
                .first { (it as android.widget.TextView).text == java.util.Locale(code).getDisplayName(java.util.Locale(code)) }
        }

    /** Picking another language stores it and returns OK; picking it again returns OK at once. */
    @Test
    fun pickLanguage() {
        val first = start()
        row(first, "de").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LanguageCountryLocale("de"), LocaleStore.current())
        assertEquals(Activity.RESULT_OK, shadowOf(first).resultCode)
        assertTrue(first.isFinishing)

        val second = start()
        row(second, "de").performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(second).resultCode)
        assertTrue(second.isFinishing)
    }

    /** Close leaves the language as it was and reports a cancel. */
    @Test
    fun closeCancels() {
        val activity = start()
        val before = LocaleStore.current()
        activity.findViewById<android.view.View>(R.id.language_close)!!.performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(before, LocaleStore.current())
    }
}
