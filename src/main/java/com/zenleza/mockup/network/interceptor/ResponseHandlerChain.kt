package com.zenleza.mockup.network.interceptor

import okhttp3.Response
import okhttp3.Interceptor

/**
 * Additional responses processing
 *
 * The first handler that returns a response replaces the original response.
 */
internal class ResponseHandlerChain : Interceptor {

    private val handlers: List<ResponseInterceptor> = listOf(ResponseValidator())

    /**
     * The call has already run before any handler sees it, and a handler that throws fails the
     * whole call.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalResponse = chain.proceed(originalRequest)
        // Handlers run in list order and the first non-null result wins; if all return null the
        // original response is kept.
        return handlers.firstNotNullOfOrNull {
            it.intercept(originalRequest, originalResponse)
        } ?: originalResponse
    }
}
