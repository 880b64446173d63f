package com.zenleza.mockup.logging

/**
 * Forwards each call to every listener in insertion order; with no listeners every call does
 * nothing.
 */
object LogDispatcher : Logger2 {
    /** The one instance, under the name Kotlin callers read it by. */
    val instance: LogDispatcher get() = this

    private val listeners = ArrayList<Logger2>()

    override fun logDebug(tag: String, value: Any?) =
            listeners.forEach { it.logDebug(tag, value) }

    override fun logError(tag: String, error: Any?) =
            listeners.forEach { it.logError(tag, error) }

    override fun logMessage(message: Any?) =
            listeners.forEach { it.logMessage(message) }

    override fun logThrowable(throwable: Any?) =
            listeners.forEach { it.logThrowable(throwable) }
}
