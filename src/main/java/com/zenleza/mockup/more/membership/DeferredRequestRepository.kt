/*
 * Provides two network calls: currency details for bank wire, and a membership confirmation looked
 * up by IBAN or by id. Both are wrapped in Single.defer, so each subscription first checks whether
 * settingsService is locked. If it is locked, the request waits for the first unlock event and
 * only then maps its response; otherwise it maps the response at once. Results pass through
 * successOrError or completeOrError, and both calls ask for the cached mapping.
 */
package com.zenleza.mockup.more.membership

import com.zenleza.mockup.api.errors.ApiResponseHandler
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.account.bank.CurrencyDetails
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Supplier

class DeferredRequestRepository : ApiResponseHandler(), MoreDataSource {

    override fun observeState(): Single<CurrencyDetails> {
        val request = serviceConfig.getBankwireCurrencyDetails(null)
        val responseType = CurrencyDetails::class.java
        return Single
            .defer(DeferredRequestSupplier(this, request, true, responseType))
            .flatMap { successOrError(it) }
    }

    override fun fetchItems(path: String, fetch: Boolean): Completable {
        // true selects the IBAN lookup and false the id lookup; path is passed through unchanged
        // either way.
        val request = when (fetch) {
            true -> serviceConfig.getMembershipConfirmationByIban(path)
            false -> serviceConfig.getMembershipConfirmationById(path)
        }
        // Unit is requested because the caller only needs completion or an error, not a body.
        val responseType = Unit::class.java
        return Single
            .defer(DeferredRequestSupplier(this, request, true, responseType))
            .flatMapCompletable { completeOrError(it) }
    }

    /**
     * Acts as the defer supplier, so get runs anew on every subscription and the lock state is
     * read then, not when the Single was built.
     */
    private class DeferredRequestSupplier<T>(
        private val handler: ApiResponseHandler,
        private val request: Single<*>,
        private val cached: Boolean,
        private val responseType: Class<T>
    ) : Supplier<SingleSource<out ParamsHolder<T>>> {

        override fun get(): SingleSource<out ParamsHolder<T>> {
            // While the app is locked, the request waits until it is unlocked again
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                handler.settingsService
                    .unlockEvents()
                    .doOnNext(UnlockLogger)
                    .firstOrError()
                    .flatMap { handler.mapResponses(request, cached, responseType) }
            } else {
                handler.mapResponses(request, cached, responseType)
            }
        }

        /**
         * A single shared consumer logs each unlock event seen before firstOrError takes it.
         */
        object UnlockLogger : Consumer<Unit> {
            override fun accept(unit: Unit?) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }

}
