package mobi.evraren.garsavex.util

import com.garsavex.sdk.internal.BrandingConfig
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.ResubmissionContent
import com.garsavex.sdk.internal.SessionRepository
import java.util.Locale

/**
 * Traces how a screen is opened: what it was opened with, and how long building it took. The
 * screens call it through its companion, and the intro screen through INSTANCE.
 */
class Analytics private constructor() {

    /** begin and end, as the intro screen calls them on INSTANCE. */
    fun begin(branding: BrandingConfig, content: ResubmissionContent?, featureFlags: FeatureFlags?) =
        Companion.begin(branding, content, featureFlags)

    fun end() = Companion.end()

    companion object {
        private val log = Logger2.forClass(Analytics::class.java)
        private var startedAt = 0L

        @JvmField
        val INSTANCE = Analytics()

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

        /** A screen built with its texts: traced until end. */
        fun begin(branding: BrandingConfig, content: ResubmissionContent?, featureFlags: FeatureFlags?) {
            startedAt = System.nanoTime()
            log.d("screen opened")
        }

        fun end() = endTracking()

        /** A page of the capture screen, built for the session in the flow's language: traced until endScope. */
        fun startScope(locale: Locale?, sessionId: String?, featureFlags: FeatureFlags?) {
            startedAt = System.nanoTime()
            log.d("capture page opened for session $sessionId")
        }

        fun endScope() = endTracking()

        @JvmStatic
        fun stop() = endTracking()

        @JvmStatic
        fun endTracking() {
            log.d("screen built in ${(System.nanoTime() - startedAt) / 1_000_000} ms")
        }
    }
}
