package com.zenleza.mockup.transfer.business.operations

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.payment.card.model.CardInfo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Supplier

class CardBinInteractor() : OperationSource, ApiResponseHandler2() {
    override fun fetchOperation(cardBin: String): Single<CardInfo> {
        val fetchCardInfo = serviceConfig.getExternalCardCurrencies(cardBin)

        // defer runs the lock check at subscription, not when fetchOperation is called, so a
        // request subscribed while the app is locked still waits.
        val delayedRequest =
            Single.defer(DelayedRequestSupplier(this, fetchCardInfo, true, CardInfo::class.java))

        return delayedRequest
            .flatMap { successOrError2(it) }
            .map {
                // Whatever cardBin the response mapped is overwritten with the BIN that was
                // requested.
                it.cardBin = cardBin
                return@map it
            }
    }

    /**
     * Supplies the request; while the app is locked, the request waits until the app is unlocked.
     *
     * @param handler handler that runs the request
     * @param single request to run
     * @param flag passed on when the response is mapped
     * @param clazz class the response is mapped to
     */
    protected class DelayedRequestSupplier<T>(
        private val handler: ApiResponseHandler2,
        private val single: Single<retrofit2.Response<T>>,

        private val flag: Boolean,
        private val clazz: Class<T>
    ) : Supplier<SingleSource<out ParamsHolder<T>>> {

        override fun get(): SingleSource<out ParamsHolder<T>> {
            if (handler.settingsService.isLocked) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                // Only the first unlock event resumes the request; if the stream completes without
                // one, firstOrError fails with NoSuchElementException.
                return handler.settingsService.unlockEvents()
                    .doOnNext(UnlockResumeLogger)
                    .firstOrError()
                    .flatMap { handler.mapResponses(single, flag, clazz) }
            }

            return handler.mapResponses(single, flag, clazz)
        }

        private object UnlockResumeLogger : Consumer<Unit> {
            override fun accept(t: Unit) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }
}
