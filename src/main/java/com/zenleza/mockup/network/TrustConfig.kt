package com.zenleza.mockup.network

import com.zenleza.mockup.contracts.SslConfig
import java.security.KeyStore
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.CertificatePinner

open class TrustConfig : SslConfig {
    private var sslSocketFactory: SSLSocketFactory? = null
    override fun getSocketFactory(): SSLSocketFactory? = sslSocketFactory

    override fun getHostnameVerifier(): HostnameVerifier? = null
    /**
     * Built during construction, so a failure from the platform factory surfaces from the
     * constructor.
     */
    private val x509TrustManager: X509TrustManager = createTrustManager()

    override fun getTrustManager(): X509TrustManager = x509TrustManager

    // Pins the given host to a single SHA-1 key hash.
    override fun findPinForHost(host: String?): CertificatePinner? {
        // Without a host (the image loader's client) there is nothing to pin. Every host gets the
        // same single pin, and each call builds a new pinner.
        host ?: return null
        val builder = CertificatePinner.Builder()
        builder.add(host, "sha1/nMFq28m2y3Xgfrv9zfGC573G+OE=")
        return builder.build()
    }

    // First trust manager of the platform default factory.
    private fun createTrustManager(): X509TrustManager {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trust anchors.
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers = trustManagerFactory.trustManagers
        // Throws if the array is empty or its first entry isn't an X509TrustManager.
        return trustManagers.first() as X509TrustManager
    }
}
