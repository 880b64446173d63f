package mobi.evraren.garsavex.util

import com.garsavex.sdk.internal.BrandingConfig
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.UiConfig

/** Times how long a screen takes to build, from initialize to finish, and logs it. */
object GarsavexMetrics {
    private val log = Logger2.forClass(GarsavexMetrics::class.java)
    private var startedAt = 0L

    @JvmStatic
    fun initialize(resourcesConfig: BrandingConfig, uiConfig: UiConfig, featureFlags: FeatureFlags?) {
        startedAt = System.nanoTime()
    }

    @JvmStatic
    fun finish() {
        log.d("screen built in ${(System.nanoTime() - startedAt) / 1_000_000} ms")
    }
}
