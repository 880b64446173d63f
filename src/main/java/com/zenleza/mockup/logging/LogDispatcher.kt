/*
 * Forwards each of the four Logger2 calls to every listener in a private list, in list order. The
 * static aliases below map onto those calls, so Java can reach them without naming the instance.
 */
package com.zenleza.mockup.logging

object LogDispatcher : Logger2 {
    /** The one instance, under the name Kotlin callers read it by. */
    val instance: LogDispatcher get() = this
    /**
     * A third name for the same object, kept beside instance.
     */
    val LocalInstance: LogDispatcher get() = this

    private val listeners = ArrayList<Logger2>()

    override fun logDebug(tag: String, value: Any?) =
            listeners.forEach { it.logDebug(tag, value) }

    override fun logError(tag: String, error: Any?) =
            listeners.forEach { it.logError(tag, error) }

    override fun logMessage(message: Any?) =
            listeners.forEach { it.logMessage(message) }

    override fun logThrowable(throwable: Any?) =
            listeners.forEach { it.logThrowable(throwable) }

    // The short names callers use for the calls above.
    @JvmStatic fun d(message: Any?) = logMessage(message)
    @JvmStatic fun debug(message: Any?) = logMessage(message)
    @JvmStatic fun logText(message: Any?) = logMessage(message)
    /**
     * Only this alias checks the type: a Throwable goes to logThrowable and anything else to
     * logMessage, while error, dispatchError and logError send any value to logThrowable.
     */
    @JvmStatic fun log(value: Any?) = if (value is Throwable) logThrowable(value) else logMessage(value)
    @JvmStatic fun error(error: Any?) = logThrowable(error)
    @JvmStatic fun dispatchError(error: Any?) = logThrowable(error)
    @JvmStatic fun logError(error: Any?) = logThrowable(error)
}
