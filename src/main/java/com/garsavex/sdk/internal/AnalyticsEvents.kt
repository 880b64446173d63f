package com.garsavex.sdk.internal

/** Builds the flow's analytics events. */
object AnalyticsEvents {
    @JvmStatic
    fun doneClicked(featureFlags: FeatureFlags) =
        AnalyticsEvent("done_clicked", mapOf("whitelabel" to featureFlags.isWhitelabelEnabled))
}
