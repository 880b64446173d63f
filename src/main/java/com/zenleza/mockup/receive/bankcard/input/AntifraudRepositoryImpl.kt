/*
 * Sends an antifraud request and turns the server reply into an AntifraudResult. The request is
 * built once when checkAntifraud is called. The lock check is deferred until subscription, so a
 * Single that is subscribed to later sees the lock state at that moment. Success needs both an
 * enabled response and a non-empty redirect URL; every other outcome is a failure.
 */
package com.zenleza.mockup.receive.bankcard.input

import com.zenleza.mockup.payment.dto.exchange.ExchangePayload
import com.zenleza.mockup.payment.dto.exchange.RedirectResponse
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.core.utils.getString2
import com.zenleza.mockup.network.StringResourceIds
import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Single

internal class AntifraudRepositoryImpl : ApiResponseHandler2(), AntifraudRepository {
    override fun checkAntifraud(request: ExchangePayload): Single<AntifraudRepository.AntifraudResult> {
        // Built outside defer, so every subscription to the returned Single sends this same
        // request value.
        val result = serviceConfig.createPaymentInRequest(request)

        // While the app is locked, the request waits for the next unlock event
        return Single.defer<ParamsHolder<RedirectResponse>> {
            // Evaluated inside defer, so it runs once per subscription rather than once per
            // checkAntifraud call.
            if (settingsService.isLocked) {
                LogDispatcher.logThrowable("App is locked. Delaying the request.")
                settingsService.unlockEvents()
                        .doOnNext { LogDispatcher.logThrowable("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap {
                            mapResponses(result, true, RedirectResponse::class.java)
                        }
            } else {
                mapResponses(result, true, RedirectResponse::class.java)
            }
        }
                .map {
                    if (it.enabled) {
                        // Null and empty URLs are treated alike, so an enabled reply with ""
                        // becomes a non-retryable failure carrying the generic unknown-error text.
                        val url = it.value.redirectUrl.takeIf { !it.isNullOrEmpty() }

                        if (url != null) {
                            // On success the URL travels in `message`, not in `errorMessage`.
                            AntifraudRepository.AntifraudResult(true, url)
                        } else {
                            AntifraudRepository.AntifraudResult(false, errorMessage = getString2(StringResourceIds.error_common_unknown))
                        }
                    } else {
                        // Retryable only when the response code equals AppConfig.antifraudErrorCode. The
                        // message is the first server error, or null if there are none.
                        AntifraudRepository.AntifraudResult(false,
                                retryable = it.source.errorCode == AppConfig.instance.antifraudErrorCode,
                                errorMessage = it.source.errorMsgs?.firstOrNull())
                    }
                }
    }
}
