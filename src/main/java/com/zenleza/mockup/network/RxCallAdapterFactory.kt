package com.zenleza.mockup.network

import java.lang.reflect.Type
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Observable
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Applies subscribeScheduler and observerScheduler to every adapted result.
 */
class RxCallAdapterFactory(
        private val subscribeScheduler: Scheduler,
        private val observerScheduler: Scheduler) : CallAdapter.Factory() {
    // The synchronous factory: the call runs on subscribeScheduler, as subscribeOn below expects
    // (create() would run it on OkHttp's own threads and bypass subscribeScheduler).
    private val rxFactory: RxJava3CallAdapterFactory = RxJava3CallAdapterFactory.createSynchronous()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // A null result tells Retrofit this factory can't handle the type, so the next call
        // adapter factory is tried.
        return rxFactory.get(returnType, annotations, retrofit)?.let { RxCallAdapter(it) }
    }

    inner class RxCallAdapter<R>(private val delegate: CallAdapter<R, *>) : CallAdapter<R, Any> {
        override fun responseType(): Type? {
            return delegate.responseType()
        }

        override fun adapt(call: Call<R>): Any {
            val result: Any? = delegate.adapt(call)
            // Only Observable and Single are accepted. Any other reactive type from the delegate throws
            // on each adapt call.
            return when (result) {
                is Observable<*> -> result.subscribeOn(subscribeScheduler).observeOn(observerScheduler)
                is Single<*> -> result.subscribeOn(subscribeScheduler).observeOn(observerScheduler)
                else -> throw IllegalArgumentException("Unknown reactive type.")
            }
        }

    }

}
