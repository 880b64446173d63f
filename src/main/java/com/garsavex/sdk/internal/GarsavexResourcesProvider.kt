package com.garsavex.sdk.internal

import android.content.Context
import java.util.Locale

/** Gives the flow's views the host's branding. */
open class GarsavexResourcesProvider(val context: Context, val branding: BrandingConfig) {
    /** The form the capture screen builds: the flow's language, with the SDK's own branding. */
    constructor(context: Context, locale: Locale?) : this(context, BrandingConfig.Builder().build())
}
