/*
 * Wraps two linked-account service calls so that each one waits while the app is locked before its
 * response is mapped. Each public method builds a Retrofit response Single from `serviceConfig`
 * and hands it to `Single.defer` through a Supplier, so the lock check runs at subscription time
 * rather than when the method is called. The Supplier asks `settingsService` whether the app is
 * locked. If it is, the Supplier waits for the first unlock event before calling `mapResponses`.
 * The mapped `ParamsHolder` is then turned into a completion, a value or an error by the base
 * handler's `completeOrError` or `successOrError`.
 */
package com.zenleza.mockup.transfer.freelancer.list.bindaccount

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.linkedaccount.AccountLinkRequest
import com.zenleza.mockup.linkedaccount.DataWrapper
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Supplier

/*
Requests
====================================================================================================
 */
class ListRequests : ApiResponseHandler2() {

    /**
     * Emits only completion or error. The response body is typed as Unit and checked with
     * `checkResponse` set to true, and `completeOrError` turns the resulting `ParamsHolder<Unit>`
     * into the Completable outcome.
     */
    fun submitTransfer(code: String?, request: AccountLinkRequest.AdditionalData.MobileAdditionalData): Completable {
        val source = serviceConfig.updateLinkedAccount(code, request)
        return Single.defer(
                DelayedUnitRequest(this,source, true, Unit::class.java)
        )
                .flatMapCompletable { completeOrError(it) }
    }

    /**
     * Same deferred, lock-aware path as `submitTransfer`, but the body is mapped as `DataWrapper`
     * and `successOrError` unwraps it into the emitted value or an error.
     */
    fun fetchTransferResult(body: AccountLinkRequest): Single<DataWrapper> {
        val single = serviceConfig.createLinkedAccount(body)
        return Single.defer(
                DelayedTransferRequest(this, single, true, DataWrapper::class.java)
        )
                .flatMap { successOrError(it) }
    }

    /**
     * Supplier given to `Single.defer`, so `get` runs again for every subscriber.
     * `DelayedUnitRequest` below has the same logic and differs only in the name of its logger
     * class.
     */
    private class DelayedTransferRequest<T>(
        private val handler: ApiResponseHandler2,
            private val single: Single<retrofit2.Response<T>>,
            private val checkResponse: Boolean,
            private val responseClass: Class<T>): Supplier<SingleSource<out ParamsHolder<T>>> {

        override fun get(): SingleSource<out ParamsHolder<T>> {
            // If locked, only the first unlock emission matters, because `firstOrError` takes it
            // and disposes the stream. If the unlock stream completes without emitting, the
            // request fails instead of running.
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                handler.settingsService.unlockEvents()
                        .doOnNext(ResumeLogger.instance)
                        .firstOrError()
                        .flatMap { handler.mapResponses(single, checkResponse, responseClass) }
            } else {
                handler.mapResponses(single, checkResponse, responseClass)
            }
        }

        /**
         * Stateless logger that runs once per unlock emission seen before `firstOrError`. One
         * shared instance is kept in the companion.
         */
        private class ResumeLogger<T> : Consumer<Unit> {
            override fun accept(t: Unit) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
            companion object {
                val instance = ResumeLogger<Unit>()
            }
        }
    }

    /**
     * Supplier used by `submitTransfer`. It defers `mapResponses` until the app is unlocked, the
     * same way as `DelayedTransferRequest`.
     */
    private class DelayedUnitRequest<T>(
        private val handler: ApiResponseHandler2,
            private val single: Single<retrofit2.Response<T>>,
            private val checkResponse: Boolean,
            private val responseClass: Class<T>): Supplier<SingleSource<out ParamsHolder<T>>> {

        override fun get(): SingleSource<out ParamsHolder<T>> {
            // The lock state is read when the deferred Single is subscribed, not when
            // `submitTransfer` builds it.
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                handler.settingsService.unlockEvents()
                        .doOnNext(UnlockLogger.instance)
                        .firstOrError()
                        .flatMap { handler.mapResponses(single, checkResponse, responseClass) }
            } else {
                handler.mapResponses(single, checkResponse, responseClass)
            }
        }

        private class UnlockLogger<T> : Consumer<Unit> {
            override fun accept(t: Unit) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
            companion object {
                val instance = UnlockLogger<Unit>()
            }
        }
    }

}
