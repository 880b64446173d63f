/*
 * Fetches the result of a payment request as a WebRedirectInfo, and holds the request back while
 * the settings service reports the app as locked. A deferred supplier checks the lock on
 * subscription. It then either maps responses at once or first waits for an unlock event. The
 * mapped holder is then unwrapped: an enabled holder yields its value, an error with messages and
 * a known code yields an info built from the first message, and anything else becomes an error
 * Single through toErrorSingle.
 */
package com.zenleza.mockup.cardselection.source

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.api.ErrorResponse
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.payment.dto.exchange.ExchangePayload
import com.zenleza.mockup.redirect.info.WebRedirectInfo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Supplier

open class LockAwareRequestHandler : ApiResponseHandler2(), CardSource {

    override fun findCardsByRequest(request: ExchangePayload): Single<WebRedirectInfo> {
        val pending = serviceConfig.createPaymentInAlt(request)

        // Deferring moves the lock check to subscription time, so the lock state that counts is
        // the one when the returned Single is subscribed.
        return Single
            .defer(DelayedRequestSupplier(this, pending, true, WebRedirectInfo::class.java))
            .flatMap { response ->
                when {
                    response.enabled -> Single.just(response.value)
                    shouldDisplayErrorToUser(response.source) ->
                        buildErrorInfo(response.source!!)?.let { Single.just(it) } ?: resolveFailure(response.source)
                    else -> resolveFailure(response.source)
                }
            }
    }

    private fun shouldDisplayErrorToUser(source: ErrorResponse?) =
        source?.errorMsgs?.isNotEmpty() == true

    // Only the known error codes are turned into an info object; any other code is reported as a failure.
    private fun buildErrorInfo(source: ErrorResponse): WebRedirectInfo? {
        val info = WebRedirectInfo().apply {
            // Relies on the caller having checked that errorMsgs is non-empty; for example,
            // messages ["A", "B"] give a fullScreenError of "A".
            fullScreenError = source.errorMsgs!![0]
        }

        return when (source.errorCode) {
            25019 -> info
            // Only a code equal to the configured antifraudErrorCode yields an enabled info; 25019 keeps
            // the info as built.
            AppConfig.instance.antifraudErrorCode -> info.apply { isEnabled = true }
            else -> null
        }
    }

    private fun resolveFailure(error: ErrorResponse?): Single<WebRedirectInfo> =
        toErrorSingle(error)

    private class DelayedRequestSupplier<T>(
        private val mapper: LockAwareRequestHandler,
        private val supplier: Single<*>,
        private val processRefinements: Boolean,
        private val responseClass: Class<T>
    ) : Supplier<SingleSource<out ParamsHolder<T>>> {

        override fun get(): SingleSource<out ParamsHolder<T>> {
            return if (mapper.settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                // firstOrError takes only the first unlock emission before mapping; if the stream
                // completes without emitting, the Single fails instead.
                mapper.settingsService.unlockEvents().doOnNext(UnlockLogger).firstOrError()
                    .flatMap { mapper.mapResponses(supplier, processRefinements, responseClass) }
            } else {
                mapper.mapResponses(supplier, processRefinements, responseClass)
            }
        }

        private object UnlockLogger : Consumer<Unit> {
            override fun accept(t: Unit) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }
}
