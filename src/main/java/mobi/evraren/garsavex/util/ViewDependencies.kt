package mobi.evraren.garsavex.util

import com.garsavex.sdk.internal.BrandingConfig
import com.garsavex.sdk.internal.FeatureFlags
import java.util.Locale

/** What a screen's view is being built with, held only while it is built (set, then clear). */
object ViewDependencies {
    var branding: BrandingConfig? = null
        private set
    var locale: Locale? = null
        private set
    var featureFlags: FeatureFlags? = null
        private set

    fun set(branding: BrandingConfig, locale: Locale, featureFlags: FeatureFlags?) {
        this.branding = branding
        this.locale = locale
        this.featureFlags = featureFlags
    }

    fun clear() {
        branding = null
        locale = null
        featureFlags = null
    }
}
