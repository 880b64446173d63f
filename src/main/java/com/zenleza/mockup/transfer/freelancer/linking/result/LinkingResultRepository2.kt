/*
 * Loads linked payment accounts, all of them or one by id, and holds each request back while the
 * app is locked. Each public method builds the REST call and wraps it in a Supplier that
 * Single.defer runs on subscription. It then passes the mapped result through successOrError. Both
 * nested suppliers read the lock state from settingsService and, if locked, wait for the first
 * unlock event before calling mapResponses with the request, flag and class.
 */
package com.zenleza.mockup.transfer.freelancer.linking.result

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.linkedaccount.LinkedAccount
import com.zenleza.mockup.linkedaccount.LinkedAccountsResponse
import com.zenleza.mockup.holder.ParamsHolder
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Supplier

class LinkingResultRepository2: ApiResponseHandler2(), LinkingResultRepository {

    override fun getLinkingResults(): Single<LinkedAccountsResponse> {
        // The request is created here, but the lock check runs only when the returned Single is
        // subscribed, because defer calls the supplier's get at that point. Each new subscription
        // checks the lock again.
        val request = rest.getLinkedAccounts()
        return Single.defer(DelayedRequestAll<LinkedAccountsResponse>(this, request, true, LinkedAccountsResponse::class.java))
            .flatMap(Function { this.successOrError(it) })
    }

    override fun getLinkingResult(id: String): Single<LinkedAccount> {
        val request = rest.getLinkedAccount(id)
        return Single.defer(DelayedRequestById<LinkedAccount>(this, request, true, LinkedAccount::class.java))
            .flatMap(Function { this.successOrError(it) })
    }

    // Holds the request back while the app is locked and sends it once it is unlocked
    class DelayedRequestById<T>(
        private val handler: ApiResponseHandler2,
        private val request: Single<retrofit2.Response<T>>,
        private val flag: Boolean,
        private val clazz: Class<out T>
    ) : Supplier<SingleSource<out ParamsHolder<T>>> {
        /**
         * isLocked is read on every get call, so a Single created while locked but subscribed
         * after unlocking goes straight to mapResponses.
         */
        override fun get(): SingleSource<out ParamsHolder<T>> {

            return if (handler.settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                // Only the first unlock event is used. If the stream completes without emitting,
                // firstOrError turns that into a NoSuchElementException error.
                handler.settingsService.unlockEvents()
                    .doOnNext(ByIdUnlockLogger)
                    .firstOrError()
                    .flatMap(Function {
                        handler.mapResponses(request, flag, clazz)
                    })
            } else {
                handler.mapResponses(request, flag, clazz)
            }
        }

        /**
         * Logs the resume when the unlock event arrives, before the request is mapped.
         */
        object ByIdUnlockLogger : Consumer<Unit> {
            override fun accept(unit: Unit) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }

    // Holds the request back while the app is locked and sends it once it is unlocked
    class DelayedRequestAll<T>(
        private val handler: ApiResponseHandler2,
        private val request: Single<retrofit2.Response<T>>,
        private val flag: Boolean,
        private val clazz: Class<out T>
    ) : Supplier<SingleSource<out ParamsHolder<T>>> {
        /**
         * Same lock check and unlock wait as DelayedRequestById.get; only the logging object
         * differs.
         */
        override fun get(): SingleSource<out ParamsHolder<T>> {

            return if (handler.settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                handler.settingsService.unlockEvents()
                    .doOnNext(AllUnlockLogger)
                    .firstOrError()
                    .flatMap(Function {
                        handler.mapResponses(request, flag, clazz)
                    })
            } else {
                handler.mapResponses(request, flag, clazz)
            }
        }

        object AllUnlockLogger : Consumer<Unit> {
            override fun accept(unit: Unit) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }

}
