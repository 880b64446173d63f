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

    /** The uploads that did not go through, kept for a retry, and told how the sending goes. */
    val uploadQueue: UploadQueue = SessionUploadQueue()

    /** The server and the language the SDK works with now. */
    val settings: Settings get() = Settings(api.baseUrl, getLanguageSettings().code)

    /** The languages and their texts, and the analytics, under the names the country screen calls. */
    fun localization() = localeStore

    fun eventTracker() = analytics

    class Settings(val baseUrl: String, val language: String)
}
