package com.garsavex.sdk.internal

import mobi.evraren.garsavex.util.Logger2

/** The verification SDK's internal trace timer: times a step and logs how long it took. */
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
