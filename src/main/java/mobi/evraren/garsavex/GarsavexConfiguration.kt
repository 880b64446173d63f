package mobi.evraren.garsavex

import com.garsavex.sdk.internal.BrandingConfig

/** What the host sets for a session: its branding. */
class GarsavexConfiguration private constructor(val branding: BrandingConfig) {

    class Builder {
        private var branding = BrandingConfig.Builder().build()

        fun branding(branding: BrandingConfig) = apply { this.branding = branding }

        fun build() = GarsavexConfiguration(branding)
    }
}
