package com.zenleza.mockup.network.interceptor

import okhttp3.Response
import okhttp3.Interceptor
import java.util.concurrent.TimeUnit

/**
 * Used to increase the timeout of specific calls
 *
 * Requests carrying the "LongTimeout" header get 300 second timeouts.
 */
internal class TimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // The LongTimeout header is not removed, so it stays on the request that is sent.
        if (request.header("LongTimeout") != null) {
            // All three timeouts become 300 seconds for this call only; other requests keep the
            // chain's values.
            return chain
                .withConnectTimeout(300, TimeUnit.SECONDS)
                .withReadTimeout(300, TimeUnit.SECONDS)
                .withWriteTimeout(300, TimeUnit.SECONDS)
                .proceed(request)
        }

        return chain.proceed(request)
    }
}
