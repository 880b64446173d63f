package com.garsavex.sdk.internal

/** Receives the flow's analytics events. */
interface Analytics {
    fun track(event: AnalyticsEvent)

    /** Whether tracked events still wait to be sent. */
    fun hasPendingEvents(): Boolean

    /** Sends what waits, then tells the listener. */
    fun flush(listener: FlushListener)

    interface FlushListener {
        fun onSuccess()
        fun onFailure()
    }
}
