package com.zenleza.mockup.config3

import java.net.URI

/**
 * Builds the endpoint configuration for an environment. Every server address comes from one
 * setting: the system property [BASE_URL_PROPERTY] (the bank's server, e.g. the loopback stand-in,
 * which sets it when it starts); without it, [DEFAULT_BASE_URL].
 */
class ConfigFactory {

    fun createConfig(environment: String): EnvironmentConfig {
        val base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL).let { if (it.endsWith("/")) it else "$it/" }
        return EnvironmentConfig(environment, base)
    }

    /** The addresses and keys of one environment, all under [baseUrl]. */
    class EnvironmentConfig(val environment: String, baseUrl: String) {
        val apiEndpoint = baseUrl
        val staticEndpoint = baseUrl
        val staticEndpointEnv = baseUrl
        val domain: String = URI(baseUrl).host
        // The static host has a name of its own: it keys its own SSL settings apart from the API host's.
        val staticDomain: String = "static." + URI(baseUrl).host
        val homePageUrl = baseUrl
        val newsImageUrl = baseUrl + "news/images/"
        val cardPublishTermsUrl = baseUrl + "terms/card"
        val privacyPolicyUrl = baseUrl + "privacy"
        val scaEndpoint = baseUrl + "sca/"
        val mixpanelToken = ""
        val clientId = ""
        val clientSecret = ""
        val scaPubPss: String = System.getProperty(PUB_PSS_PROPERTY, "")
        val recaptchaSiteKey = ""
        val extraValue = environment
    }

    companion object {
        const val BASE_URL_PROPERTY = "mockup.bank.baseUrl"
        const val DEFAULT_BASE_URL = "http://localhost:8080/"
        /** The security SDK server's public key (its stand-in sets it when it starts). */
        const val PUB_PSS_PROPERTY = "mockup.pss.pubPss"
    }
}
