/*
 * Builds a config for the provider's environment and copies its values into read-only properties.
 * Properties and the init block run in declaration order, so everything is read once at
 * construction.
 */
package com.zenleza.mockup.config

import com.zenleza.mockup.config3.ConfigFactory

class DebugConfigValues(debugConfig: EnvironmentProvider) {
    /**
     * The environment is read only once here, so later changes on the provider never reach this
     * instance.
     */
    private val config = ConfigFactory().createConfig(debugConfig.environment)

    val domain = config.domain
    val staticDomain = config.staticDomain
    val mixpanelToken = config.mixpanelToken
    val apiEndpoint = config.apiEndpoint
    val staticEndpoint = config.staticEndpoint
    val clientId = config.clientId
    val clientSecret = config.clientSecret
    val homePageUrl = config.homePageUrl
    val newsImageUrl = config.newsImageUrl
    val cardTermsUrl = config.cardPublishTermsUrl

    init {
        // value is read but not kept
        config.extraValue
    }

    val policyPageUrl = config.staticEndpointEnv
    val installationId = config.privacyPolicyUrl
    val scaEndpoint = config.scaEndpoint
    val scaPubPss = config.scaPubPss
    val recaptchaSiteKey = config.recaptchaSiteKey
}
