/*
 * Fetches the card delivery methods for a country and passes the mapped response through
 * successOrError to get a value or an error. DelayedRequest is the supplier for Single.defer, so
 * the app's lock state is checked each time the Single is subscribed, not when loadTracking is
 * called. While the app is locked, the mapping waits for the first unlock signal before running.
 */
package com.zenleza.mockup.carddelivery.type

import com.zenleza.mockup.api.errors.ApiResponseHandler
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.payment.delivery.DeliveryTypesResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Supplier

class DeliveryMethodsInteractor : ApiResponseHandler() , ShippingTrackingSource  {

    override fun loadTracking(countryIso: String): Single<DeliveryTypesResponse>  {
        // The request Single itself is built here as soon as loadTracking is called; only its
        // mapping through mapResponses is deferred.
        return Single.defer(DelayedRequest<DeliveryTypesResponse>(this
                , serviceConfig.getCardDeliveryMethods(countryIso)
                , true
                , DeliveryTypesResponse::class.java))
                .flatMap {
                    successOrError(it)
                }
    }

    // Holds the request back until the app is unlocked.
    class DelayedRequest<T>(private val handler: ApiResponseHandler, private val request: Single<*>, private val cached: Boolean, private val responseClass: Class<*>) : Supplier<SingleSource<out ParamsHolder<T>>?> {

        override fun get(): SingleSource<out ParamsHolder<T>>? {
            return if (handler.settingsService.isLocked) {
                LogDispatcher.logThrowable("App is locked. Delaying the request.")
                // firstOrError takes the first unlock signal only and fails the chain if the
                // unlock stream completes without emitting.
                handler.settingsService.observeUnlock()
                        .doOnNext(UnlockLogger)
                        .firstOrError()
                        .flatMap { handler.mapResponses<T>(request, cached, responseClass) }
            } else {
                handler.mapResponses<T>(request, cached, responseClass)
            }
        }

        object UnlockLogger : Consumer<Unit> {
            override fun accept(t: Unit) {
                LogDispatcher.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }
}
