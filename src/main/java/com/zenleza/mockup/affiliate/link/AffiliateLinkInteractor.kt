/*
 * Sends create and update requests for bonus links through rest and turns each reply into a
 * Completable. Both methods build the request when called, but sending waits until subscription.
 * At that point Single.defer checks settingsService.isLocked(). If the app is locked, the chain
 * waits for the first observeUnlock emission before calling mapResponses; otherwise it calls it at
 * once. completeOrError then maps the response to completion or an error.
 */
package com.zenleza.mockup.affiliate.link

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.partner.finance.PartnerLinkRequest
import com.zenleza.mockup.partner.redirect.PartnerRedirect
import com.zenleza.mockup.holder.ParamsHolder as Response
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Supplier
class AffiliateLinkInteractor : ApiResponseHandler2(), ContactRepository {
    override fun observeAccount(body: PartnerRedirect): io.reactivex.rxjava3.core.Completable {
        // The request is built once per call, outside defer, so every subscription to the returned
        // Completable sends this same request.
        val request = rest.createBonusLink(body)
        return Single.defer(Supplier<SingleSource<out Response<Unit>>> {
            // The lock is checked at subscription time, not at call time, because the check sits
            // inside defer.
            if (settingsService.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                settingsService.observeUnlock().doOnNext(Consumer<Unit> {
                    LogDispatcher.d("App is unlocked. Resuming the request.")
                }).firstOrError().flatMap(Function<Unit, SingleSource<out Response<Unit>>> {
                    mapResponses(request, true, Unit::class.java)
                })
            } else {
                mapResponses(request, true, Unit::class.java)
            }
        }).flatMapCompletable(Function<Response<Unit>, io.reactivex.rxjava3.core.CompletableSource> { result ->
            completeOrError(result)
        })
    }

    override fun observeRecord(linkId: String, bodyRequest: PartnerLinkRequest): io.reactivex.rxjava3.core.Completable {
        // This follows the same lock-aware flow as observeAccount; only the request differs,
        // because it targets the link with linkId.
        val request = rest.updateBonusLink(linkId, bodyRequest)
        return Single.defer(Supplier<SingleSource<out Response<Unit>>> {
            if (settingsService.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                settingsService.observeUnlock().doOnNext(Consumer<Unit> {
                    LogDispatcher.d("App is unlocked. Resuming the request.")
                }).firstOrError().flatMap(Function<Unit, SingleSource<out Response<Unit>>> {
                    mapResponses(request, true, Unit::class.java)
                })
            } else {
                mapResponses(request, true, Unit::class.java)
            }
        }).flatMapCompletable(Function<Response<Unit>, io.reactivex.rxjava3.core.CompletableSource> { result ->
            completeOrError(result)
        })
    }
}
