package com.garsavex.sdk.internal

import android.content.Context
import mobi.evraren.garsavex.data.SessionArguments
import mobi.evraren.garsavex.util.LanguageCountryLocale
import mobi.evraren.garsavex.util.LocaleStore

/** Holds the services of the session that runs now; start makes them, reset drops them. */
object SessionLifecycle {
    /** Languages the flow is offered in. */
    private val SUPPORTED = listOf("en", "de", "es", "fr", "it", "pt", "ru", "et")
    private var session: SessionServices? = null
    private var sdk: SdkServices? = null

    @JvmStatic
    fun start(sessionArguments: SessionArguments) {
        val analytics = EventLog()
        val api = VerificationApi(sessionArguments.baseUrl)
        BrowserIdClient.baseUrl = sessionArguments.baseUrl
        session = SessionServices(SessionConfig(UiConfig(sessionArguments.branding)), analytics, api, sessionInfo = SessionInfo(sessionArguments.sessionToken))
        sdk = SdkServices(sessionArguments.branding, analytics, LocaleStore(SUPPORTED.map { LanguageCountryLocale(it) }), api)
    }

    /** The form the session's first screen calls: the context is not kept. */
    @JvmStatic
    fun start(context: Context, sessionArguments: SessionArguments) = start(sessionArguments)

    @JvmStatic
    fun reset() {
        session = null
        sdk = null
    }

    @JvmStatic
    fun sessionServices(sessionArguments: SessionArguments): SessionServices {
        if (session == null) start(sessionArguments)
        return session!!
    }

    @JvmStatic
    fun sdkServices(sessionArguments: SessionArguments): SdkServices {
        if (sdk == null) start(sessionArguments)
        return sdk!!
    }
}
