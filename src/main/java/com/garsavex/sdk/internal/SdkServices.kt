package com.garsavex.sdk.internal

import mobi.evraren.garsavex.util.LocaleStore

/** What the SDK's screens share across sessions. */
class SdkServices(
    val resourcesConfig: BrandingConfig,
    val analytics: Analytics,
    val localeStore: LocaleStore,
    val api: VerificationApi
)
