package com.zenleza.mockup.network.interceptor

import com.zenleza.mockup.core.utils.LocaleUtils2
import q.g0
import q.z

/**
 * Inject the language header "Accept-Language".
 */
internal class LanguageInterceptor : z {

    override fun a(chain: z.a): g0 {
        val request = chain.D().i()
        // The language is read per request, so a locale change applies from the next call.
        request.a("Accept-Language", LocaleUtils2.getCurrentLanguage())

        return chain.c(request.b())
    }
}
