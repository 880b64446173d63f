package com.zenleza.mockup.network.result

import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.Semaphore

// Lets one subscription to the source run at a time and reuses its result once it has succeeded
internal class SemaphoreCache<T>(source: Single<T>) {

    private val semaphore = Semaphore(1)
    private var cachedResult: Single<T>? = null

    val cached: Single<T> = Single.defer {
        acquireAndSubscribe(source)
    }

    private fun acquireAndSubscribe(source: Single<T>): Single<T> {
        // wait for semaphore lock
        LogDispatcher.instance.logThrowable("Acquire semaphore on the thread: ${Thread.currentThread().name}")
        // Blocks the subscribing thread until the running fetch ends, so concurrent subscribers
        // never start the source twice.
        semaphore.acquireUninterruptibly()

        val cached = cachedResult
        if (cached != null) {
            LogDispatcher.instance.logThrowable("Release semaphore on the thread: ${Thread.currentThread().name}")
            semaphore.release() // release semaphore lock
            return cached // emit the cached result
        }

        // hold result
        lateinit var call: Single<T>
        // lateinit lets doOnSuccess store the same cached Single; on error cachedResult stays null
        // and the next subscriber retries.
        call = source
            .doOnSuccess { cachedResult = call }
            // release semaphore lock on success or error
            .doFinally {
                LogDispatcher.instance.logThrowable("Release semaphore on the thread: ${Thread.currentThread().name}")
                semaphore.release()
            }
            .cache() // replay the result to every subscriber

        return call
    }
}
