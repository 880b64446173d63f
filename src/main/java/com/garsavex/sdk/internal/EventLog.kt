package com.garsavex.sdk.internal

import mobi.evraren.garsavex.util.Logger2

/** Analytics that keeps the session's events in order and logs them; it sends nothing. */
class EventLog : Analytics {
    private val log = Logger2.forClass(EventLog::class.java)
    val events = mutableListOf<AnalyticsEvent>()

    override fun track(event: AnalyticsEvent) {
        events += event
        log.d("event ${event.name} ${event.params}")
    }

    override fun hasPendingEvents() = false

    override fun flush(listener: Analytics.FlushListener) = listener.onSuccess()
}
