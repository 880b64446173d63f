/*
 * Sends a card-load request for one card from one purse. It builds a PurseTransfer and a request
 * from the service config, then wraps the response mapping in Single.defer, so the locked check
 * runs at subscription time and not when the method is called. A locked app waits for the first
 * unlock before mapping, and the mapped response then goes through successOrError.
 */
package com.zenleza.mockup.transfer.business.cardload

import com.zenleza.mockup.holder.ParamsHolder as ApiResponse
import com.zenleza.mockup.operation.model.OperationResponse
import com.zenleza.mockup.operation.model.PurseTransfer
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.api.errors.ApiResponseHandler
import io.reactivex.rxjava3.core.Single

class CardLoadRepositoryImpl : ApiResponseHandler(), CardLoadRepository {
    override fun requestCardLoad(
        cardIdentity: String,
        sourcePurse: String,
        amount: Double,
        currency: CurrencyCode?
    ): Single<OperationResponse> {
        val transfer = PurseTransfer(
            sourcePurse = sourcePurse,
            amount = amount,
            currency = currency?.name?.toLowerCase()
        )

        // The request is created once, outside defer, and every subscription maps that same
        // request.
        val request = getServiceConfig().loadCard(cardIdentity, transfer)
        return Single.defer<ApiResponse<OperationResponse>> {
            // While the app is locked the request waits for the unlock event
            if (settingsService.isLocked()) {
                LogDispatcher.debug("App is locked. Delaying the request.")
                settingsService.observeUnlock()
                    .doOnNext { LogDispatcher.debug("App is unlocked. Resuming the request.") }
                    .firstOrError()
                    .flatMap { mapResponses(request, true, OperationResponse::class.java) }
            } else {
                mapResponses(request, true, OperationResponse::class.java)
            }
        }
            .flatMap { successOrError(it) }
    }
}
