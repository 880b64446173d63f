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
import io.reactivex.rxjava3.core.Completable as b
import io.reactivex.rxjava3.core.CompletableSource as d
import io.reactivex.rxjava3.core.Single as q_2
import io.reactivex.rxjava3.core.SingleSource as u_2
import io.reactivex.rxjava3.functions.Consumer as f_2
import io.reactivex.rxjava3.functions.Function as i_2
import io.reactivex.rxjava3.functions.Supplier as k_2

/**
 * Implementation of the session parameters network data interactions
 */
internal class VerificationRepository(private val syncUserInteractor: StatusSource) : ApiResponseHandler2(), SessionRepository {

    override fun getSessionId(contact: String, verificationMethod: VerificationMethod?): q_2<SetUserContactResponse> {
        val request = SetUserContactRequest(contact, verificationMethod)
        // serviceConfig.createContact(request) is called here, at call time; only mapResponses is
        // held back while the app is locked.
        return q_2.defer(RetryDeferredRequest<SetUserContactResponse>(this, serviceConfig.createContact(request), true, SetUserContactResponse::class.java))
                .flatMap { successOrError2(it) }
    }

    override fun startSession(sessionId: String, body: ConfirmContactRequestBody): b {
        // The confirm request and the status observation are chained, so completion also depends
        // on observeStatus emitting a User.
        return q_2.defer(DeferredRequest<Unit>(this, serviceConfig.updateContactConfirmation(sessionId, body), true, Unit::class.java))
                .flatMapCompletable { completeOrError2(it) }
                .andThen(syncUserInteractor.observeStatus().flatMapCompletable(CompletableMapper))
    }

    private object CompletableMapper : i_2<User, d> {

        /**
         * The emitted User, even null, is ignored; every value maps to the same b.f() result.
         */
        override fun apply(t: User?): d {
            return b.complete()
        }

    }

    /**
     * Used to check if the lock-screen is active.
     * When the app is locked the request will be delayed until the app is unlocked.
     * After that the request is performed.
     */
    private class RetryDeferredRequest<T>(
            private val handler: ApiResponseHandler2,
            private val request: q_2<*>,
            private val checkResponse: Boolean,
            private val responseClass: Class<*>
    ) : k_2<u_2<out ParamsHolder<T>>> {

        override fun get(): u_2<out ParamsHolder<T>> {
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

        object RetryUnlockLogger : f_2<Unit> {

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
            private val request: q_2<*>,
            private val checkResponse: Boolean,
            private val responseClass: Class<*>
    ) : k_2<u_2<out ParamsHolder<T>>> {

        override fun get(): u_2<out ParamsHolder<T>> {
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

        object UnlockLogger : f_2<Unit> {

            override fun accept(t: Unit?) {
                LogDispatcher.d("App is unlocked. Resuming the request.")
            }

        }
    }

}
