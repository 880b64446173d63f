/*
 * Sends a Google Authenticator code to update the two-factor settings, then completes or errors
 * based on the mapped response. The request is wrapped in Single.defer with a supplier. On each
 * subscription, that supplier either maps the response at once or waits for the first unlock
 * event.
 */
package com.zenleza.mockup.twofactor.googleauth

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.typecode.TypeCodePair
import com.zenleza.mockup.auth.token.TokenProvider
import com.zenleza.mockup.auth.authenticator.AuthenticatorType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Supplier

internal class GoogleAuthConfirmInteractor : ApiResponseHandler2(), TokenProvider {
    /**
     * The type representation and the code form one request. The rest call is built here, but
     * DelayedRequestSupplier decides when its response is mapped, with retry set to true and Unit
     * as the expected class.
     */
    override fun submit(code: String): Completable {
        val request = TypeCodePair(AuthenticatorType.GOOGLE_AUTHENTICATOR.representation, code)
        val result = rest.updateTwoFactorSettings(request)
        return Single.defer(DelayedRequestSupplier<Unit>
                (this, result, true, Unit::class.java))
                .flatMapCompletable { r ->
                    completeOrError(r)
                }
    }

    /**
     * Only logs. It is attached with doOnNext, so the unlock is logged before the request is
     * mapped.
     */
    private object ResumeAfterUnlockConsumer : Consumer<Unit> {
        override fun accept(t: Unit?) {
            LogDispatcher.debug("App is unlocked. Resuming the request.")
        }
    }

    /**
     * Runs the request at once, or waits until the app is unlocked when it is locked.
     */
    class DelayedRequestSupplier<T : Any>(private val handler: ApiResponseHandler2, private val request: Single<*>,
                                              private val retry: Boolean, private val clazz: Class<*>) : Supplier<SingleSource<out ParamsHolder<T>>> {
        override fun get(): SingleSource<out ParamsHolder<T>> {
            // The lock is checked at subscription time, not when submit is called. While locked,
            // only the first unlock event is used; if the stream ends without one, firstOrError
            // emits an error instead.
            if (handler.settingsService.isLocked()) {
                LogDispatcher.debug("App is locked. Delaying the request.")
                return handler.settingsService.unlockEvents()
                        .doOnNext(ResumeAfterUnlockConsumer)
                        .firstOrError()
                        .flatMap { handler.mapResponses(request, retry, clazz) }
            }
            return handler.mapResponses(request, retry, clazz)
        }
    }
}
