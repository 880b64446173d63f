package com.zenleza.mockup.card.redesign.activation

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.exceptions.ApiException
import com.zenleza.mockup.exceptions.UnknownErrorException
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.api.card.model.pan.CardPanRequest
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.logging.LogDispatcher
import m.c.a.b.b
import m.c.a.b.d
import m.c.a.b.q_2
import m.c.a.b.u_2
import m.c.a.e.i_2
import m.c.a.e.k_2

class CardActivationRequester(private val syncUserInteractor: StatusSource) : ApiResponseHandler2(),
    CardActivator {

    /**
     * Runs the request right away, or waits until the app is unlocked when it is locked.
     */
    private class DeferredActivationRequest<T>(
        private val handler: ApiResponseHandler2,
        private val request: q_2<*>,
        private val flag: Boolean,
        private val type: Class<T>
    ) : k_2<u_2<out ParamsHolder<T>>> {

        /**
         * The lock state is read on each get call. When locked, mapping waits for
         * settingsService.onDismissed; otherwise it runs immediately with the same request, flag
         * and type.
         */
        override fun get(): u_2<out ParamsHolder<T>> {
            return if (handler.settingsService.isLocked) {
                LogDispatcher.logThrowable("App is locked. Delaying the request.")
                handler.settingsService.onDismissed()
                    .x { LogDispatcher.logThrowable("App is unlocked. Resuming the request.") }
                    .F()
                    .w { handler.mapResponses(request, flag, type) }
            } else {
                handler.mapResponses(request, flag, type)
            }
        }

    }

    /**
     * The Unit type means no body is expected. The outcome is decided by ActivationResultMapper
     * rather than by the raw response.
     */
    override fun activateCard(identity: String, cardNumber: String): b {
        return serviceConfig.activateCard(identity, CardPanRequest(cardNumber))
            .let { request -> q_2.h(DeferredActivationRequest(this, request, true, Unit::class.java)) }
            .x(ActivationResultMapper)
            .b(syncUserInteractor.observeStatus().F().i())
    }

}

private object ActivationResultMapper : i_2<ParamsHolder<Unit>, d> {

    /**
     * Branch order matters. An enabled holder is always an UnknownErrorException, whatever its
     * code. Only after that is the code compared with AppConfig.imageQuality. Any other code
     * becomes an ApiException carrying the first error, or null when errors is null or empty.
     */
    override fun apply(activationResult: ParamsHolder<Unit>): d = when {
        activationResult.enabled -> b.t(UnknownErrorException())
        activationResult.source.code == AppConfig.imageQuality -> b.f()
        else -> activationResult.source.errors
            ?.firstOrNull()
            .let(::ApiException)
            .let(b::t)
    }

}
