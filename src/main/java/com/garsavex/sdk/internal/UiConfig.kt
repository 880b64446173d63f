package com.garsavex.sdk.internal

/** How the flow's screens are drawn: the host's branding. */
class UiConfig(val branding: BrandingConfig)
