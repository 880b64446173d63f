/*
 * Sends a currency exchange request, holding it back while the app is locked and resuming after
 * the first unlock event. The response is mapped to ExchangeQuoteInfo and passed through
 * successOrError. On retry, the quote is emitted only after the status source reports.
 */
package com.zenleza.mockup.payments.exchange

import com.zenleza.mockup.api.errors.ApiResponseHandler
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.exchange.model.ExchangeQuoteInfo
import com.zenleza.mockup.exchange.model.ExchangeRequest
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Single

class LockAwareRequest(private val syncUserInteractor: StatusSource) : ApiResponseHandler(), ExchangeRepository {

    override fun exchange(body: ExchangeRequest, retry: Boolean): Single<ExchangeQuoteInfo> {
        // The request is built once, when exchange is called, but the lock check inside defer runs
        // again on each subscription.
        val request = rest.createCurrencyExchange(body)

        return Single.defer {
            if (settingsService.isLocked) {
                LogDispatcher.logThrowable("App is locked. Delaying the request.")

                settingsService.unlockEvents()
                        .doOnNext { LogDispatcher.logThrowable("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { mapResponses(request, true, ExchangeQuoteInfo::class.java) }
            }
            else {
                mapResponses(request, true, ExchangeQuoteInfo::class.java)

            }
        }.flatMap { exchangeQuoteInfo -> successOrError(exchangeQuoteInfo) }
                .flatMap { exchangeQuoteInfo ->
                    if (retry) {
                        // The status value is discarded; it only delays the quote until the status
                        // arrives, and a status error fails the result.
                        syncUserInteractor.observeStatus().flatMap { userInfoResponse -> Single.just(exchangeQuoteInfo) }
                    }
                    else {
                        Single.just(exchangeQuoteInfo)
                    }
                }
    }

}
