package com.garsavex.sdk.internal

/** One analytics event: its name and its parameters. */
data class AnalyticsEvent(val name: String, val params: Map<String, Any?> = emptyMap())
