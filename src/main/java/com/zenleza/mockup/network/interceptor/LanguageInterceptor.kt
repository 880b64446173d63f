/*
 * Adds the current language from LocaleUtils2 as "Accept-Language" on each request, reading it at
 * every call so a changed value applies to the next request.
 */
package com.zenleza.mockup.network.interceptor

import com.zenleza.mockup.core.utils.LocaleUtils2
import okhttp3.Response
import okhttp3.Interceptor

/**
 * Inject the language header "Accept-Language".
 */
internal class LanguageInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        request.addHeader("Accept-Language", LocaleUtils2.currentLanguage)

        return chain.proceed(request.build())
    }
}
