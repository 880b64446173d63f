/*
 * Confirms two-factor settings with a device registration request and returns the AuthResponse, or
 * an error, from the mapped response. Single.defer creates a supplier on each subscription. The
 * supplier maps the response at once, or waits first for the app's first unlock event.
 */
package com.zenleza.mockup.twofactor.sms

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.authorization.confirmation.AuthResponse
import com.zenleza.mockup.authorization.confirmation.DeviceRegistrationRequest
import com.zenleza.mockup.auth.items.ItemsLoader
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Supplier

internal class SmsConfirmInteractor : ApiResponseHandler2(), ItemsLoader {
    /**
     * The confirm call is built here. Once the supplier has mapped its response, successOrError
     * turns it into the result, with retry set to true and AuthResponse as the expected class.
     */
    override fun load(request: DeviceRegistrationRequest): Single<AuthResponse> {
        val result = rest.confirmTwoFactorSettings(request)
        return Single.defer(SmsDelayedRequestSupplier<AuthResponse>
                (this, result, true, AuthResponse::class.java))
                .flatMap { response ->
                    successOrError(response)
                }
    }

    /**
     * Only logs. It is attached with doOnNext, so the unlock is logged before the request is
     * mapped.
     */
    private object SmsResumeAfterUnlockConsumer : Consumer<Unit> {
        override fun accept(t: Unit?) {
            LogDispatcher.debug("App is unlocked. Resuming the request.")
        }
    }

    /**
     * Runs the request at once, or waits until the app is unlocked when it is locked.
     */
    class SmsDelayedRequestSupplier<T : Any>(private val handler: ApiResponseHandler2, private val request: Single<*>,
                                                 private val retry: Boolean, private val clazz: Class<*>) : Supplier<SingleSource<out ParamsHolder<T>>> {
        override fun get(): SingleSource<out ParamsHolder<T>> {
            // The lock is read when the deferred Single is subscribed, not when load is called.
            // While locked, only the first unlock event is used; a stream that ends without one
            // makes firstOrError emit an error.
            if (handler.settingsService.isLocked()) {
                LogDispatcher.debug("App is locked. Delaying the request.")
                return handler.settingsService.unlockEvents()
                        .doOnNext(SmsResumeAfterUnlockConsumer)
                        .firstOrError()
                        .flatMap { handler.mapResponses(request, retry, clazz) }
            }
            return handler.mapResponses(request, retry, clazz)
        }
    }
}
