package com.zenleza.mockup.network.interceptor

import com.zenleza.mockup.contracts.SslConfig

/**
 * Created with the SSL configuration; passes all requests through unchanged
 */
internal class SslClientInterceptor(sslConfig: SslConfig) : PassThroughInterceptor()
