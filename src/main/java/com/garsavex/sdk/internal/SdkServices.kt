package com.garsavex.sdk.internal

/** What the SDK's screens share across sessions. */
class SdkServices(val resourcesConfig: BrandingConfig, val analytics: Analytics)
