package com.garsavex.sdk.internal

/** Builds the flow's analytics events. */
object AnalyticsEvents {
    @JvmStatic
    fun doneClicked(featureFlags: FeatureFlags) =
        AnalyticsEvent("done_clicked", mapOf("whitelabel" to featureFlags.isWhitelabelEnabled))

    @JvmStatic
    fun lowLightPrimary() = AnalyticsEvent("low_light_primary")

    @JvmStatic
    fun lowLightSecondary() = AnalyticsEvent("low_light_secondary")

    @JvmStatic
    fun multiplePersonsPrimary() = AnalyticsEvent("multiple_persons_primary")

    @JvmStatic
    fun noPersonPrimary() = AnalyticsEvent("no_person_primary")
}
