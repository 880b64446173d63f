package com.garsavex.sdk.internal

import java.util.concurrent.Executors

/** The verification SDK's internal scheduler: runs work off the main thread. */
interface Scheduler {
    fun execute(runnable: Runnable)
}

/** The SDK's schedulers: networkIO runs network work on a shared pool of daemon threads. */
object Schedulers {
    private val network by lazy {
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "garsavex-network").apply { isDaemon = true } }
        object : Scheduler {
            override fun execute(runnable: Runnable) = pool.execute(runnable)
        }
    }

    @JvmStatic
    fun networkIO(): Scheduler = network
}
