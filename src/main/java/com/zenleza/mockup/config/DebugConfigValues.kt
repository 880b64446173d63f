package com.zenleza.mockup.config

import com.zenleza.mockup.config3.ConfigFactory

class DebugConfigValues(debugConfig: EnvironmentProvider) {
    private val environment = debugConfig.environment

    /**
     * Built from the environment on every read, so each property below follows the server setting
     * as it stands when it is read (the bank's server may be started after the app).
     */
    private val config get() = ConfigFactory().createConfig(environment)

    val authUrl get() = config.domain
    val metricsUrl get() = config.staticDomain
    val assetUrl get() = config.mixpanelToken
    val logUrl get() = config.apiEndpoint
    val regionCode get() = config.staticEndpoint
    val baseUrl get() = config.clientId
    val cdnUrl get() = config.clientSecret
    val socketUrl get() = config.homePageUrl
    val uploadUrl get() = config.newsImageUrl
    val apiKey get() = config.cardPublishTermsUrl

    /** Reads the environment's extra value once, at construction. */
    init {
        // value is read but not kept
        config.extraValue
    }

    val reportUrl get() = config.staticEndpointEnv
    val paymentUrl get() = config.privacyPolicyUrl
    val feedUrl get() = config.scaEndpoint
    val supportUrl get() = config.scaPubPss
    val recaptchaSiteKey get() = config.recaptchaSiteKey
}
