package com.garsavex.sdk.internal

import android.content.Context

/** GarsavexResourcesProvider under the name the document screen builds. */
class ResourcesProvider(context: Context, branding: BrandingConfig) : GarsavexResourcesProvider(context, branding)
