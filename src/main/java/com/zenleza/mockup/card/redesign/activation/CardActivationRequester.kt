package com.zenleza.mockup.card.redesign.activation

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.exceptions.ApiException
import com.zenleza.mockup.exceptions.UnknownErrorException
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.api.card.model.pan.CardPanRequest
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Supplier

class CardActivationRequester(private val syncUserInteractor: StatusSource) : ApiResponseHandler2(),
    CardActivator {

    /**
     * Runs the request right away, or waits until the app is unlocked when it is locked.
     */
    private class DeferredActivationRequest<T>(
        private val handler: ApiResponseHandler2,
        private val request: Single<*>,
        private val flag: Boolean,
        private val type: Class<T>
    ) : Supplier<SingleSource<out ParamsHolder<T>>> {

        /**
         * The lock state is read on each get call. When locked, mapping waits for
         * settingsService.onDismissed; otherwise it runs immediately with the same request, flag
         * and type.
         */
        override fun get(): SingleSource<out ParamsHolder<T>> {
            return if (handler.settingsService.isLocked) {
                LogDispatcher.logThrowable("App is locked. Delaying the request.")
                handler.settingsService.observeUnlock()
                    .doOnNext { LogDispatcher.logThrowable("App is unlocked. Resuming the request.") }
                    .firstOrError()
                    .flatMap { handler.mapResponses(request, flag, type) }
            } else {
                handler.mapResponses(request, flag, type)
            }
        }

    }

    /**
     * The Unit type means no body is expected. The outcome is decided by ActivationResultMapper
     * rather than by the raw response.
     */
    override fun activateCard(identity: String, cardNumber: String): Completable {
        return serviceConfig.activateCard(identity, CardPanRequest(cardNumber))
            .let { request -> Single.defer(DeferredActivationRequest(this, request, true, Unit::class.java)) }
            .flatMapCompletable(ActivationResultMapper)
            .andThen(syncUserInteractor.observeStatus().ignoreElement())
    }

}

private object ActivationResultMapper : Function<ParamsHolder<Unit>, CompletableSource> {

    /**
     * Branch order matters. An enabled holder is always an UnknownErrorException, whatever its
     * code. Only after that is the code compared with AppConfig.cardActivatedCode. Any other code
     * becomes an ApiException carrying the first error, or null when errors is null or empty.
     */
    override fun apply(activationResult: ParamsHolder<Unit>): CompletableSource = when {
        activationResult.enabled -> Completable.error(UnknownErrorException())
        activationResult.source.errorCode == AppConfig.instance.cardActivatedCode -> Completable.complete()
        else -> activationResult.source.errorMsgs
            ?.firstOrNull()
            .let(::ApiException)
            .let { Completable.error(it) }
    }

}
