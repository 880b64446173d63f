package com.garsavex.sdk.internal

/** Receives the flow's analytics events. */
interface Analytics {
    fun track(event: AnalyticsEvent)

    /** track under the name the session screens use. */
    fun logEvent(event: AnalyticsEvent) = track(event)

    /** Whether tracked events still wait to be sent. */
    fun hasPendingEvents(): Boolean

    /** Sends what waits, then tells the listener. */
    fun flush(listener: FlushListener)

    interface FlushListener {
        fun onSuccess()
        fun onFailure()
    }
}
