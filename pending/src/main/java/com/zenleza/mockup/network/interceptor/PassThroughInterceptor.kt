package com.zenleza.mockup.network.interceptor

import q.g0
import q.z

/**
 * Interceptor that passes the request through unchanged.
 */
open class PassThroughInterceptor : z {

    /**
     * Final, so subclasses such as SslClientInterceptor cannot change the pass-through and differ
     * only in construction.
     */
    final override fun a(chain: z.a): g0 {
        return chain.c(chain.D())
    }
}
