package com.garsavex.sdk.internal

/** Receives the flow's analytics events. */
interface Analytics {
    fun track(event: AnalyticsEvent)
}
