/*
 * Sends a card-unload request and turns its response into a BalanceInfo. The request is wrapped in
 * a deferred supplier, so the app-lock check runs when the result is subscribed to, not when
 * unloadCard is called. When the app is locked, the supplier waits for the first unlock event
 * before mapping the response, and the mapped ParamsHolder is then passed through successOrError.
 */
package com.zenleza.mockup.receive.cardunload

import com.zenleza.mockup.api.errors.ApiResponseHandler
import com.zenleza.mockup.payment.dto.balance.BalanceInfo
import com.zenleza.mockup.payment.dto.balance.PurseDeposit
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Supplier

internal class CardUnloadDataSource : ApiResponseHandler(), CardUnloadRepository {

    override fun unloadCard(cardIdentity: String, amount: Double, targetPurse: String): Single<BalanceInfo> {
        val params = PurseDeposit(amount, targetPurse)
        val request = serviceConfig.unloadCard(cardIdentity, params)
        // Because of defer, each subscription calls the supplier's get again, so the lock state is
        // read fresh at subscription time.
        return Single.defer(
            DelayedRequestSupplier<BalanceInfo>(
                this,
                request,
                true,
                BalanceInfo::class.java
            )
        ).flatMap { successOrError(it) }
    }

    // Holds the request back until the app is unlocked.
    private class DelayedRequestSupplier<T>(
            private val handler: ApiResponseHandler,
            private val request: Single<retrofit2.Response<T>>,
            private val withSession: Boolean,
            private val type: Class<T>
    ) : Supplier<SingleSource<out ParamsHolder<T>>> {

        override fun get(): SingleSource<out ParamsHolder<T>> {
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.debug("App is locked. Delaying the request.")
                // Only the first unlock event is used; if the unlock stream ends without emitting,
                // firstOrError makes the whole request fail instead of hanging.
                handler.settingsService.unlockEvents()
                        .doOnNext(Consumer {
                            LogDispatcher.debug("App is unlocked. Resuming the request.")
                        })
                        .firstOrError()
                        .flatMap { handler.mapResponses(request, withSession, type) }
            } else {
                handler.mapResponses(request, withSession, type)
            }
        }
    }
}
