package com.zenleza.mockup.network.interceptor

import com.zenleza.mockup.core.utils.LocaleUtils2
import okhttp3.Response
import okhttp3.Interceptor

/**
 * Inject the language header "Accept-Language".
 */
internal class LanguageInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.D().i()
        // The language is read per request, so a locale change applies from the next call.
        request.a("Accept-Language", LocaleUtils2.getCurrentLanguage())

        return chain.c(request.b())
    }
}
