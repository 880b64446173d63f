package mobi.evraren.garsavex.util

import com.garsavex.sdk.internal.BrandingConfig
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.SessionRepository

/** Traces how a screen is opened: what it was opened with, and how long building it took. */
object Analytics {
    private val log = Logger2.forClass(Analytics::class.java)
    private var startedAt = 0L

    @JvmStatic
    fun trackLanguageOpened(branding: BrandingConfig, locales: List<LanguageCountryLocale>, featureFlags: FeatureFlags?) {
        startedAt = System.nanoTime()
        log.d("language screen opened with ${locales.size} languages")
    }

    /** The session's first screen: traced from its session's state until stop. */
    @JvmStatic
    fun start(branding: BrandingConfig, state: SessionRepository.State, featureFlags: FeatureFlags?) {
        startedAt = System.nanoTime()
        log.d("session screen opened in state $state")
    }

    @JvmStatic
    fun stop() = endTracking()

    @JvmStatic
    fun endTracking() {
        log.d("screen built in ${(System.nanoTime() - startedAt) / 1_000_000} ms")
    }
}
