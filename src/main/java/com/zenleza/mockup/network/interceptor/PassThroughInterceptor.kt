package com.zenleza.mockup.network.interceptor

import okhttp3.Response
import okhttp3.Interceptor

/**
 * Interceptor that passes the request through unchanged.
 */
open class PassThroughInterceptor : Interceptor {

    /**
     * Final, so subclasses such as SslClientInterceptor cannot change the pass-through and differ
     * only in construction.
     */
    final override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
