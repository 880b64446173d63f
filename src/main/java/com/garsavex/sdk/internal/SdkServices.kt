package com.garsavex.sdk.internal

import mobi.evraren.garsavex.util.LanguageCountryLocale
import mobi.evraren.garsavex.util.LocaleStore

/** What the SDK's screens share across sessions. */
class SdkServices(
    val resourcesConfig: BrandingConfig,
    val analytics: Analytics,
    val localeStore: LocaleStore,
    override val api: VerificationApi
) : ApiProvider {
    override fun getLanguageSettings() = localeStore.currentLocale() ?: LanguageCountryLocale("en")
}
