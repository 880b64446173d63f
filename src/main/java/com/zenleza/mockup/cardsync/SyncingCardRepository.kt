/*
 * Sends card reissue and card creation requests and turns each response into a CardResult. Both
 * fetch methods build a deferred Single that, if the settings service reports the app locked,
 * waits for an unlock event before mapping the response. The result then goes through
 * mapWithUserSync, which applies ResultMapper, turns one exception type into NetworkError through
 * ErrorMapper, and may wait for a user status check before emitting a success.
 */
package com.zenleza.mockup.cardsync

import com.zenleza.mockup.api.errors.ApiResponseHandler
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.restore.errors.RestoreException
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.payment.delivery.CardOrderParams
import com.zenleza.mockup.payment.delivery.PaymentCardInvoice
import com.zenleza.mockup.api.card.model.issue.order.CardOrderRequest
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Supplier

class SyncingCardRepository(
    private val syncUserInteractor: StatusSource
) : ApiResponseHandler(), DeliveryRepository {

    override fun fetchDeliveryByNumber(cardIdentity: String, body: CardOrderRequest): Single<CardResult> {
        // Obtained when the method is called. The lock check below runs only at subscription,
        // because it sits inside defer.
        val responseSource = serviceConfig.reissueCard(cardIdentity, body)
        val mapped = Single
            .defer(Supplier {
                if (settingsService.isLocked()) {
                    LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                    // While locked, mapping starts on the first unlock event. firstOrError makes
                    // the Single fail if the unlock stream completes without emitting.
                    settingsService.unlockEvents().doOnNext(UnlockLoggerAlt).firstOrError().flatMap(Function {
                        mapResponses(responseSource, true, PaymentCardInvoice::class.java)
                    })
                } else {
                    mapResponses(responseSource, true, PaymentCardInvoice::class.java)
                }
            })
        // A calcOnly request never waits for the user status check after a success.
        return mapWithUserSync(mapped, !body.calcOnly)
    }

    override fun fetchDeliveryByRequest(request: CardOrderParams): Single<CardResult> {
        val responseSource = serviceConfig.createCard(request)
        val mapped = Single
            .defer(Supplier {
                if (settingsService.isLocked()) {
                    LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                    settingsService.unlockEvents().doOnNext(UnlockLogger).firstOrError().flatMap(Function {
                        mapResponses(responseSource, true, PaymentCardInvoice::class.java)
                    })
                } else {
                    mapResponses(responseSource, true, PaymentCardInvoice::class.java)
                }
            })
        // Creation never waits for a user status check, whatever the invoice total.
        return mapWithUserSync(mapped, false)
    }

    // Maps the response to a CardResult; when syncUser is set, a successful result
    // with a zero total is emitted only after the user has been synced.
    private fun mapWithUserSync(responses: Single<ParamsHolder<PaymentCardInvoice>>, syncUser: Boolean): Single<CardResult> {
        return responses
            .map(ResultMapper)
            .onErrorResumeNext(ErrorMapper)
            .flatMap(Function {
                when {
                    // A Success with null info, and any non-success result, passes through
                    // unchanged. For example, a total of 0.0 waits for observeStatus, whose value
                    // is ignored, while a total of 12.5 emits at once.
                    it is CardResult.Success && syncUser -> it.info?.let { info ->
                        if (info.total == 0.0)
                            syncUserInteractor.observeStatus().flatMap { _ ->
                                Single.just(it)
                            }
                        else Single.just(it)
                    } ?: Single.just(it)
                    else -> Single.just(it)
                }
            })
    }

    /**
     * Maps a response to a CardResult by its error code.
     */
    private object ResultMapper : Function<ParamsHolder<PaymentCardInvoice>, CardResult> {
        /**
         * Branches are checked in order, so the first match wins. A response with no error
         * messages becomes Generic even if its code is listed below: code 10104 with empty
         * messages gives Generic(null).
         */
        override fun apply(t: ParamsHolder<PaymentCardInvoice>): CardResult = when {
            t.enabled -> CardResult.Success(t.value.card, t.value.invoice)
            t.source.errorMsgs.isNullOrEmpty() || t.source.errorCode == -4 -> CardResult.Generic(t.source.errorMsgs?.firstOrNull())
            // first() here depends on the messages being non-empty, which the earlier
            // isNullOrEmpty branch guarantees.
            t.source.errorCode == 10104 ||
                    t.source.errorCode == 10105 ||
                    t.source.errorCode == 10106 -> CardResult.Locked(t.source.errorMsgs?.first())
            t.source.errorCode == 20079 ||
                    t.source.errorCode == 10055 -> CardResult.Suspended(t.source.errorMsgs?.first())
            t.source.errorCode == 20104 -> CardResult.InvalidInput(t.source.errorMsgs?.first())
            t.source.errorCode == 10061 ||
                    t.source.errorCode == -2 -> CardResult.Unavailable(t.source.errorMsgs?.first())
            t.source.errorCode == 10071 -> CardResult.LimitExceeded(t.source.errorMsgs?.first())
            t.source.errorCode == 10006 -> CardResult.WrongPin(t.source.errorMsgs?.first())
            else -> CardResult.Rejected(t.source.errorMsgs?.first())
        }
    }

    private object ErrorMapper : Function<Throwable, SingleSource<out CardResult>> {
        /**
         * Only ExpiredLinkException is recovered into a result. Every other throwable keeps the
         * Single failing.
         */
        override fun apply(it: Throwable): SingleSource<out CardResult> = when (it) {
            is RestoreException.ExpiredLinkException -> Single.just(CardResult.NetworkError(it.message))
            else -> Single.error(it)
        }
    }

    /**
     * Logs the same text as UnlockLoggerAlt. This one is used on the creation path, the other on
     * the reissue path.
     */
    private object UnlockLogger : Consumer<Unit> {
        override fun accept(t: Unit) {
            LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
        }
    }

    private object UnlockLoggerAlt : Consumer<Unit> {
        override fun accept(t: Unit) {
            LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
        }
    }

}
