package com.garsavex.sdk.internal

import android.content.Context

/** Gives the flow's views the host's branding. */
class GarsavexResourcesProvider(val context: Context, val branding: BrandingConfig)
