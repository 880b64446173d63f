/*
 * Wraps the payment-in-operation request for PaymentResultRequest, delaying it until the first
 * lock-state emission whenever the app is locked at subscription time.
 */
package com.zenleza.mockup.modules.payments.common.status.invoicecheck

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Supplier

/**
 * The request, checkResponse flag and responseClass are stored only to be forwarded to
 * handler.mapResponses on either path.
 */
class PaymentResultDelayed<T>(private val handler: ApiResponseHandler2,
                              private val request: Single<*>,
                              private val checkResponse: Boolean,
                              private val responseClass: Class<*>) : Supplier<SingleSource<out ParamsHolder<T>>> {
    override fun get(): SingleSource<out ParamsHolder<T>> {
        // While the app is locked, the request waits for the first unlock event.
        if (handler.settingsService.isLocked) {
            LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
            // The emitted item is ignored and only its arrival triggers the request. A lock stream
            // that completes without items fails the Single with NoSuchElementException.
            return handler.settingsService.lockStateChanges()
                    .doOnNext(PaymentResultUnlockLogger)
                    .firstOrError()
                    .flatMap {
                        handler.mapResponses(request, checkResponse, responseClass) }
        } else {
            return handler.mapResponses(request, checkResponse, responseClass)
        }
    }
}
