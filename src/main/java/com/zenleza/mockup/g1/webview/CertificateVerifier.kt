/*
 * Decides whether a WebView's SSL certificate passes the configured trust manager. It rebuilds an
 * X509Certificate from the bytes that SslCertificate writes into its saved-state bundle, then
 * passes that one-element chain to the trust manager. A null certificate, a missing bundle entry,
 * bytes that fail to parse, or any exception from the check all give false.
 */
package com.zenleza.mockup.g1.webview

import android.net.http.SslCertificate
import android.os.Bundle
import com.zenleza.mockup.contracts.SslConfig
import java.io.ByteArrayInputStream
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

class CertificateVerifier(
        private val certificate: SslCertificate?,
        private val config: SslConfig
) {
    val isTrusted: Boolean
        get() {
            certificate ?: return false
            val cert = x509Certificate ?: return false

            val trustManager = config.trustManager
            return try {
                // The chain holds only the server certificate, and the auth type is passed as
                // null.
                trustManager.checkServerTrusted(arrayOf(cert), null)
                true
            } catch (ignored: Exception) {
                false
            }
        }

    private val x509Certificate: X509Certificate?
        get() {
            // This guard-free call is reached only after isTrusted has rejected a null
            // certificate.
            val bundle: Bundle? = SslCertificate.saveState(certificate)
            // An empty bundle or a bundle without the certificate key ends the chain with null.
            return bundle
                    ?.takeIf { !it.isEmpty && it.containsKey("x509-certificate") }
                    ?.getByteArray("x509-certificate")
                    ?.run {
                        try {
                            CertificateFactory.getInstance("X.509")
                                    .generateCertificate(ByteArrayInputStream(this)) as X509Certificate
                        } catch (e: CertificateException) {
                            // if it is not a valid X509 cert.
                            null
                        }
                    }
        }

}
