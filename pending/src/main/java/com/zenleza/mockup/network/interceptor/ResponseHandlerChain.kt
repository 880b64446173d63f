package com.zenleza.mockup.network.interceptor

import q.g0
import q.z

/**
 * Additional responses processing
 *
 * The first handler that returns a response replaces the original response.
 */
internal class ResponseHandlerChain : z {

    private val handlers: List<ResponseInterceptor> = listOf(ResponseValidator())

    /**
     * The call has already run before any handler sees it, and a handler that throws fails the
     * whole call.
     */
    override fun a(chain: z.a): g0 {
        val originalRequest = chain.D()
        val originalResponse = chain.c(originalRequest)
        // Handlers run in list order and the first non-null result wins; if all return null the
        // original response is kept.
        return handlers.firstNotNullOfOrNull {
            it.intercept(originalRequest, originalResponse)
        } ?: originalResponse
    }
}
