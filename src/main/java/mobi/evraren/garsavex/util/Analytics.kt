package mobi.evraren.garsavex.util

import com.garsavex.sdk.internal.BrandingConfig
import com.garsavex.sdk.internal.FeatureFlags

/** Traces how a screen is opened: what it was opened with, and how long building it took. */
object Analytics {
    private val log = Logger2.forClass(Analytics::class.java)
    private var startedAt = 0L

    @JvmStatic
    fun trackLanguageOpened(branding: BrandingConfig, locales: List<LanguageCountryLocale>, featureFlags: FeatureFlags?) {
        startedAt = System.nanoTime()
        log.d("language screen opened with ${locales.size} languages")
    }

    @JvmStatic
    fun endTracking() {
        log.d("screen built in ${(System.nanoTime() - startedAt) / 1_000_000} ms")
    }
}
