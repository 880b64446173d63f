/*
 * Fetches card info for a card BIN, writes that BIN onto the result, and keeps mapping the
 * response on hold while the app is locked. The response object is requested from serviceConfig
 * before subscription. The lock check runs on each subscription inside defer.
 */
package com.zenleza.mockup.transfer.freelancer.extcard

import com.zenleza.mockup.api.errors.ApiResponseHandler
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.payment.card.model.CardInfo
import io.reactivex.rxjava3.core.Single

internal class CardInfoRepository2 : ApiResponseHandler(), CardInfoRepository {

    override fun getCardInfo(cardBin: String): Single<CardInfo> {
        // This call runs as soon as getCardInfo is invoked, before anything subscribes, so the
        // lock check below only delays mapping.
        val response = serviceConfig.getExternalCardCurrencies(cardBin)

        return Single
            .defer {
                // isLocked is read when the lambda passed to defer runs, not when getCardInfo is
                // called. While locked, mapping is chained after unlockEvents().
                if (settingsService.isLocked) {
                    LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")

                    return@defer settingsService.unlockEvents()
                        .doOnNext {
                            LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
                        }
                        .firstOrError()
                        .flatMap { mapResponses(response, true, CardInfo::class.java) }
                } else {
                    return@defer mapResponses(response, true, CardInfo::class.java)
                }
            }
            .flatMap { successOrError2(it) }
            .map { info ->
                info.cardBin = cardBin
                // The result therefore always carries the BIN it was requested with.
                info
            }
    }

}
