package com.zenleza.mockup.network

import com.zenleza.mockup.contracts.SslConfig
import okhttp3.OkHttpClient

/**
 * Modifies the given [OkHttpClient.Builder] object with respect to the
 * [SslConfig] configuration given as the first parameter.
 */
fun OkHttpClient.Builder.applySSLConfig(config: SslConfig, host: String? = null): OkHttpClient.Builder {
    // SSL Factory
    val sslFactory = config.socketFactory
    val trustManager = config.trustManager
    // OkHttp needs the trust manager together with the factory, so with either one missing the
    // builder keeps its default TLS setup.
    if (sslFactory != null && trustManager != null) {
        sslSocketFactory(sslFactory, trustManager)
    }
    // Hostname verifier
    val hostnameVerifier = config.hostnameVerifier
    if (hostnameVerifier != null) {
        hostnameVerifier(hostnameVerifier)
    }
    // Certificate Pinning
    config.findPinForHost(host)?.also {
        certificatePinner(it)
    }
    return this
}
