package com.zenleza.mockup.config

import com.zenleza.mockup.config3.ConfigFactory

class DebugConfigValues(debugConfig: EnvironmentProvider) {
    /**
     * Built once per instance from the environment; every property below is read from it during
     * construction.
     */
    private val config = ConfigFactory().createConfig(debugConfig.environment)

    val authUrl = config.domain
    val metricsUrl = config.staticDomain
    val assetUrl = config.mixpanelToken
    val logUrl = config.apiEndpoint
    val regionCode = config.staticEndpoint
    val baseUrl = config.clientId
    val cdnUrl = config.clientSecret
    val socketUrl = config.homePageUrl
    val uploadUrl = config.newsImageUrl
    val apiKey = config.cardPublishTermsUrl

    /**
     * Runs after the properties above and before those below, since initialisers run in
     * declaration order.
     */
    init {
        // value is read but not kept
        config.extraValue
    }

    val reportUrl = config.staticEndpointEnv
    val paymentUrl = config.privacyPolicyUrl
    val feedUrl = config.scaEndpoint
    val supportUrl = config.scaPubPss
    val recaptchaSiteKey = config.recaptchaSiteKey
}
