/*
 * Sends a password change through the shared response handling, holding it back while the app is
 * locked. createRequest wraps the service call in DeferredPasswordRequest, whose get runs inside
 * Single.defer, so the lock state is read at each subscription rather than when the Completable is
 * built. The mapped ParamsHolder is then turned into completion or error.
 */
package com.zenleza.mockup.changepassword

import com.zenleza.mockup.api.errors.ApiResponseHandler
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.request.password.PasswordChangeBody
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Supplier

class ChangePasswordInteractor : ApiResponseHandler(), RequestFactory {

    override fun createRequest(body: PasswordChangeBody): Completable {
        // checkSession is passed as true, and Unit is given as the response class.
        val deferredRequest = DeferredPasswordRequest<Unit>(
            this,
            serviceConfig.changePassword(body),
            true,
            Unit::class.java
        )

        return Single.defer(deferredRequest).flatMapCompletable { completeOrError(it) }
    }

    // Postpones the request until the app is unlocked.
    class DeferredPasswordRequest<T>(
        private val handler: ApiResponseHandler,
        private val request: Single<*>,
        private val checkSession: Boolean,
        private val responseClass: Class<*>
    ) : Supplier<SingleSource<out ParamsHolder<T>>> {
        override fun get(): SingleSource<out ParamsHolder<T>> {
            if (handler.settingsService.isLocked) {
                LogDispatcher.instance.log("App is locked. Delaying the request.")
                // While locked, only the first unlock emission is used; if observeUnlock ends
                // without emitting, firstOrError yields an error instead of the request.
                return handler.settingsService.observeUnlock()
                    .doOnNext { LogDispatcher.instance.log("App is unlocked. Resuming the request.") }
                    .firstOrError()
                    .flatMap {
                        handler.mapResponses<T>(request, checkSession, responseClass)
                    }
            } else {
                return handler.mapResponses<T>(request, checkSession, responseClass)
            }
        }
    }

}
