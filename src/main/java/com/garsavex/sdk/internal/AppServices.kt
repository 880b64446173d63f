package com.garsavex.sdk.internal

import java.util.concurrent.Executors

/**
 * The schedulers the capture screen hands its flows and cameras: main runs on the main thread,
 * the others each on a daemon thread of their own.
 */
object AppServices {
    private val main = object : Scheduler {
        override fun execute(runnable: Runnable) {
            TaskDispatcherProvider.dispatcher().post(runnable)
        }
    }

    private fun worker(name: String): Scheduler {
        val pool = Executors.newSingleThreadExecutor { r -> Thread(r, "garsavex-$name").apply { isDaemon = true } }
        return object : Scheduler {
            override fun execute(runnable: Runnable) = pool.execute(runnable)
        }
    }

    private val background by lazy { worker("background") }
    private val upload by lazy { worker("upload") }
    private val encoding by lazy { worker("encoding") }
    private val io by lazy { worker("io") }
    private val computation by lazy { worker("computation") }

    @JvmStatic
    fun mainScheduler(): Scheduler = main

    @JvmStatic
    fun backgroundScheduler(): Scheduler = background

    @JvmStatic
    fun uploadScheduler(): Scheduler = upload

    @JvmStatic
    fun encodingScheduler(): Scheduler = encoding

    @JvmStatic
    fun ioScheduler(): Scheduler = io

    @JvmStatic
    fun computationScheduler(): Scheduler = computation
}
