/*
 * Chooses, at the moment it is asked, whether to run a request now or hold it until the app
 * unlocks. Wrapped in Single.defer, the lock check runs once per subscription rather than at
 * construction. If the app is locked, it waits for the first unlock emission, logs it, and then
 * maps the response. If observeUnlock completes without emitting, firstOrError fails the Single
 * with NoSuchElementException.
 */
package com.zenleza.mockup.contactconfirm

import com.zenleza.mockup.api.errors.ApiResponseHandler
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Supplier
import retrofit2.Response

/** A supplier that performs a request immediately or after the app gets unlocked */
internal class DelayedRequestSupplier<T : Any>(private val repository: ApiResponseHandler,
                                               private val request: Single<Response<T>>,
                                               private val flag: Boolean,
                                               private val responseClass: Class<T>) : Supplier<SingleSource<out ParamsHolder<T>>> {

    /**
     * A single shared instance; it sits before firstOrError, which disposes the stream after the
     * first item, so it logs at most once per delayed request.
     */
    object UnlockedLogger : Consumer<Unit> {
        override fun accept(unit: Unit) {
            LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
        }
    }

    override fun get(): SingleSource<out ParamsHolder<T>> {
        return when {
            repository.settingsService.isLocked() -> {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                repository.settingsService.observeUnlock()
                    .doOnNext(UnlockedLogger)
                    .firstOrError()
                    .flatMap { repository.mapResponses(request, flag, responseClass) }
            }
            else -> repository.mapResponses(request, flag, responseClass)
        }
    }
}
