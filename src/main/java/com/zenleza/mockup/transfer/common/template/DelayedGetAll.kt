package com.zenleza.mockup.transfer.common.template

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.holder.ParamsHolder
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Supplier

/**
 * A Supplier that delays the execution of [single] until the App isn't locked.
 * If the app is already unlocked, executes [single] right away
 */
internal class DelayedGetAll<T>(
    private val handler: ApiResponseHandler2,
    private val single: Single<retrofit2.Response<T>>,
    private val shouldInterceptList: Boolean,
    private val clazz: Class<out T>
) : Supplier<SingleSource<ParamsHolder<T>>> {

    /**
     * Single.defer calls this on each subscription, so the lock state is read at subscribe time.
     */
    override fun get(): SingleSource<ParamsHolder<T>> {
        return if (handler.settingsService.isLocked()) {
            LogDispatcher.logThrowable("App is locked. Delaying the request.")
            // Any first emission releases the request. If the stream completes empty, firstOrError
            // fails with NoSuchElementException and mapResponses is never called.
            handler.settingsService.observeUnlock()
                .doOnNext(GetAllUnlockConsumer)
                .firstOrError()
                .flatMap { handler.mapResponses(single, shouldInterceptList, clazz) }
        } else {
            handler.mapResponses(single, shouldInterceptList, clazz)
        }
    }
}
