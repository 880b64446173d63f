package com.zenleza.mockup.verification3

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.contact.ConfirmContactRequestBody
import com.zenleza.mockup.contact.SetUserContactRequest
import com.zenleza.mockup.contact.SetUserContactResponse
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Supplier

/**
 * Implementation of the session parameters network data interactions
 */
internal class VerificationRepository(private val syncUserInteractor: StatusSource) : ApiResponseHandler2(), SessionRepository {

    override fun getSessionId(contact: String, verificationMethod: VerificationMethod?): Single<SetUserContactResponse> {
        val request = SetUserContactRequest(contact, verificationMethod)
        // serviceConfig.createContact(request) is called here, at call time; only mapResponses is
        // held back while the app is locked.
        return Single.defer(RetryDeferredRequest<SetUserContactResponse>(this, serviceConfig.createContact(request), true, SetUserContactResponse::class.java))
                .flatMap { successOrError2(it) }
    }

    override fun startSession(sessionId: String, body: ConfirmContactRequestBody): Completable {
        // The confirm request and the status observation are chained, so completion also depends
        // on observeStatus emitting a User.
        return Single.defer(DeferredRequest<Unit>(this, serviceConfig.updateContactConfirmation(sessionId, body), true, Unit::class.java))
                .flatMapCompletable { completeOrError2(it) }
                .andThen(syncUserInteractor.observeStatus().flatMapCompletable(CompletableMapper))
    }

    private object CompletableMapper : Function<User, CompletableSource> {

        /**
         * The emitted User, even null, is ignored; every value maps to the same Completable.complete() result.
         */
        override fun apply(t: User?): CompletableSource {
            return Completable.complete()
        }

    }

    /**
     * Used to check if the lock-screen is active.
     * When the app is locked the request will be delayed until the app is unlocked.
     * After that the request is performed.
     */
    private class RetryDeferredRequest<T>(
            private val handler: ApiResponseHandler2,
            private val request: Single<*>,
            private val checkResponse: Boolean,
            private val responseClass: Class<*>
    ) : Supplier<SingleSource<out ParamsHolder<T>>> {

        override fun get(): SingleSource<out ParamsHolder<T>> {
            // The lock state is read each time get() runs, not when this object is built.
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                // While locked, mapResponses is deferred until unlockEvents emits; the arguments
                // are the same as in the unlocked branch.
                handler.settingsService
                        .unlockEvents()
                        .doOnNext(RetryUnlockLogger)
                        .firstOrError()
                        .flatMap { handler.mapResponses(request, checkResponse, responseClass) }
            } else {
                handler.mapResponses(request, checkResponse, responseClass)
            }
        }

        object RetryUnlockLogger : Consumer<Unit> {

            override fun accept(t: Unit?) {
                LogDispatcher.d("App is unlocked. Resuming the request.")
            }

        }
    }

    /**
     * Used to check if the lock-screen is active.
     * When the app is locked the request will be delayed until the app is unlocked.
     * After that the request is performed.
     */
    private class DeferredRequest<T>(
            private val handler: ApiResponseHandler2,
            private val request: Single<*>,
            private val checkResponse: Boolean,
            private val responseClass: Class<*>
    ) : Supplier<SingleSource<out ParamsHolder<T>>> {

        override fun get(): SingleSource<out ParamsHolder<T>> {
            // Same lock check as RetryDeferredRequest; the state is read when get() runs.
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                handler.settingsService
                        .unlockEvents()
                        .doOnNext(UnlockLogger)
                        .firstOrError()
                        .flatMap { handler.mapResponses(request, checkResponse, responseClass) }
            } else {
                handler.mapResponses(request, checkResponse, responseClass)
            }
        }

        object UnlockLogger : Consumer<Unit> {

            override fun accept(t: Unit?) {
                LogDispatcher.d("App is unlocked. Resuming the request.")
            }

        }
    }

}
