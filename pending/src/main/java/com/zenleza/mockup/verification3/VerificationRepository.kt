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
import m.c.a.b.b
import m.c.a.b.d
import m.c.a.b.q_2
import m.c.a.b.u_2
import m.c.a.e.f_2
import m.c.a.e.i_2
import m.c.a.e.k_2

/**
 * Implementation of the session parameters network data interactions
 */
internal class VerificationRepository(private val syncUserInteractor: StatusSource) : ApiResponseHandler2(), SessionRepository {

    override fun getSessionId(contact: String, verificationMethod: VerificationMethod?): q_2<SetUserContactResponse> {
        val request = SetUserContactRequest(contact, verificationMethod)
        // serviceConfig.setUserContact(request) is called here, at call time; only mapResponses is
        // held back while the app is locked.
        return q_2.h(RetryDeferredRequest<SetUserContactResponse>(this, serviceConfig.setUserContact(request), true, SetUserContactResponse::class.java))
                .w { successOrError2(it) }
    }

    override fun startSession(sessionId: String, body: ConfirmContactRequestBody): b {
        // The confirm request and the status observation are chained, so completion also depends
        // on observeStatus emitting a User.
        return q_2.h(DeferredRequest<Unit>(this, serviceConfig.confirmContact(sessionId, body), true, Unit::class.java))
                .x { completeOrError2(it) }
                .b(syncUserInteractor.observeStatus().x(CompletableMapper))
    }

    private object CompletableMapper : i_2<User, d> {

        /**
         * The emitted User, even null, is ignored; every value maps to the same b.f() result.
         */
        override fun apply(t: User?): d {
            return b.f()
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
                        .x(RetryUnlockLogger)
                        .F()
                        .w { handler.mapResponses(request, checkResponse, responseClass) }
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
                        .x(UnlockLogger)
                        .F()
                        .w { handler.mapResponses(request, checkResponse, responseClass) }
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
