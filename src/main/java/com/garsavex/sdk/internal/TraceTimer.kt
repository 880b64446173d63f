package com.garsavex.sdk.internal

import mobi.evraren.garsavex.util.Logger2

/** Stand-in for the verification SDK's internal trace timer (the SDK's internals can't be had): times a step and logs how long it took. */
object TraceTimer {
    private val log = Logger2.forClass(TraceTimer::class.java)

    @JvmStatic
    fun start(): Trace = Trace(System.nanoTime())

    class Trace internal constructor(private val startedAt: Long) {
        /** Logs and returns the milliseconds since start. */
        fun stop(): Long {
            val ms = (System.nanoTime() - startedAt) / 1_000_000
            log.d("trace took $ms ms")
            return ms
        }
    }
}
