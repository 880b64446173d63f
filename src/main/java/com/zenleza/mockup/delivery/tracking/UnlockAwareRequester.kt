/*
 * Implements fetchParcelStatus by sending a card-binding request through the base handler's
 * mapResponses, holding it back while settingsService reports locked. The response passes through
 * successOrError2. The chain then waits for syncUserInteractor.observeStatus and ends with Unit.
 */
package com.zenleza.mockup.delivery.tracking

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.api.card.model.delivery.address.DeliveryAddressRequest
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

/**
 * Sends the request, delaying it until the app is unlocked (if needed), then syncs the user.
 *
 * @property syncUserInteractor used to sync the user after the request
 */
class UnlockAwareRequester(
    private val syncUserInteractor: StatusSource
):ApiResponseHandler2(), ParcelRepository {

    override fun fetchParcelStatus(body: DeliveryAddressRequest): Single<Unit> {
        // The request object is built once, when fetchParcelStatus is called. Only the lock check
        // and the sending are deferred until subscription.
        val request = serviceConfig.bindUserToCard(body)
        return Single.defer {
            if (settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                // Waits for the first unlock event. If that stream ends without emitting one,
                // firstOrError makes the Single fail.
                settingsService.observeUnlock().doOnNext(Consumer {
                    LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
                }).firstOrError().flatMap {
                    mapResponses(request, true, Unit::class.java)
                }
            } else{
                mapResponses(request, true, Unit::class.java)
            }

        }.flatMap { successOrError2(it) }
            .flatMap{ syncUserInteractor.observeStatus().flatMap ( UnitResultMapper(it)) }
    }


}
