/*
 * Implements PaymentRepository by turning each repository call into a request Single from
 * serviceConfig and running it behind a lock gate. Every method wraps its request in Single.defer
 * with one of the nested Delayed*Request suppliers. When a subscriber arrives, the supplier checks
 * settingsService.isLocked() and either calls mapResponses at once or waits for the first unlock
 * event. The resulting ParamsHolder is then unwrapped, through successOrError2 in the
 * single-request methods or by checking the zipped holders in loadPaymentDetails.
 */
package com.zenleza.mockup.affiliate

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.exceptions.UnknownErrorException
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.partner.finance.LinksResponse
import com.zenleza.mockup.partner.finance.PartnerLinkFinanceResponse
import com.zenleza.mockup.partner.finance.ProviderIdentity
import com.zenleza.mockup.partner.finance.TermsAgreement
import com.zenleza.mockup.partner.finance.TermsState
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Supplier
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import kotlin.Unit

/**
 * serviceConfig, settingsService, mapResponses, successOrError2 and toErrorSingle all come from
 * ApiResponseHandler2. The nested suppliers reach the same members through the handler reference
 * they are given.
 */
class LockAwareRestService : ApiResponseHandler2(), PaymentRepository {
    /**
     * The body is forwarded unchanged to serviceConfig.requestBonusPayout. The request Single is
     * built when this method is called, but it reaches mapResponses only once the deferred
     * supplier runs.
     */
    override fun cancelPayment(body: ProviderIdentity): Single<Unit> {
        val request = serviceConfig.requestBonusPayout(body)
        // Single.defer reads the lock state on each subscription, not when cancelPayment is
        // called. A Single that is subscribed again later checks the lock again.
        val single = Single.defer(DelayedBodyRequest<Unit>(this, request, true, Unit::class.java))
        return single.flatMap { this.successOrError2(it) }
    }

    /**
     * The id is passed only to serviceConfig.deleteBonusLink. The request then follows the same
     * gate-then-successOrError2 path as cancelPayment.
     */
    override fun deletePayment(id: String): Single<Unit> {
        val request = serviceConfig.deleteBonusLink(id)
        val single = Single.defer(DelayedUnitRequestB<Unit>(this, request, true, Unit::class.java))
        return single.flatMap { this.successOrError2(it) }
    }

    /**
     * The request takes no arguments and comes from serviceConfig.acceptBonusTerms(). It is gated
     * by DelayedUnitRequest.
     */
    override fun refreshPayments(): Single<Unit> {
        val request = serviceConfig.acceptBonusTerms()
        val single = Single.defer(DelayedUnitRequest<Unit>(this, request, true, Unit::class.java))
        return single.flatMap { this.successOrError2(it) }
    }

    /**
     * The holder is typed as TermsAgreement so that mapResponses gets TermsAgreement::class.java.
     * Only its termsAccepted field reaches the caller, through StatusMapper.
     */
    override fun loadPaymentList(): Single<TermsState> {
        val request = serviceConfig.getBonusTerms()
        val single = Single.defer(DelayedStatusRequest<TermsAgreement>(this, request, true, TermsAgreement::class.java))
        return single.flatMap { this.successOrError2(it) }
                .map(LockAwareRestService.StatusMapper)
    }



    /**
     * from and to are forwarded only to the finance statistics request. The links request from
     * getBonusLink() takes no arguments.
     */
    override fun loadPaymentDetails(from: String, to: String): Single<Pair<LinksResponse, PartnerLinkFinanceResponse>> {
        val linksRequest = serviceConfig.getBonusLink()
        // The links and finance requests each get their own deferred supplier. While the app is
        // locked, each one waits for the unlock event independently.
        val linksSingle = Single.defer(DelayedLinkRequest<LinksResponse>(this, linksRequest, true, LinksResponse::class.java))
        val balancesRequest = serviceConfig.getFinanceBonusStatistics(from, to)
        val balancesSingle = Single.defer(DelayedPartnerRequest<PartnerLinkFinanceResponse>(this, balancesRequest, true, PartnerLinkFinanceResponse::class.java))

        // Single.zip subscribes to both gated Singles and emits only after both succeed. If either
        // errors, the zipped Single errors and the flatMap below never runs.
        return Single.zip(linksSingle, balancesSingle, LockAwareRestService.PairZipper<Any, Any, Any>()).flatMap { pair ->
            if (pair.first.value != null) {
                // The links holder is checked before the finance holder. When both are disabled,
                // the error comes from the links holder's source.
                if (!pair.first.enabled) {
                    this.toErrorSingle(pair.first.source)
                } else if (!pair.second.enabled) {
                    this.toErrorSingle(pair.second.source)
                } else {
                    // Reached only when the links value is non-null and both holders are enabled.
                    // The caller gets the two unwrapped values, links first.
                    Single.just(Pair(pair.first.value!!, pair.second.value!!))
                }
            } else {
                Single.error(UnknownErrorException())
            }

        }
    }

    /**
     * The id is passed to serviceConfig.restoreBonusLink and gated by DelayedCancelRequest.
     */
    override fun payPayment(id: String): Single<Unit> {
        val request = serviceConfig.restoreBonusLink(id)
        val single = Single.defer(DelayedCancelRequest<Unit>(this, request, true, Unit::class.java))
        return single.flatMap { this.successOrError2(it) }
    }

    /**
     * A stateless singleton used by loadPaymentList after successOrError2 has produced a
     * TermsAgreement.
     */
    private object StatusMapper : Function<TermsAgreement, TermsState> {
        override fun apply(e: TermsAgreement): TermsState {
            return e.termsAccepted
        }
    }

    /**
     * Supplies the deferred source for refreshPayments. handler, request, flag and clazz are
     * stored as given and passed unchanged to mapResponses. Every caller in this class passes true
     * for flag.
     */
    private class DelayedUnitRequest<T>(private val handler: ApiResponseHandler2, private val request: Single<*>, private val flag: Boolean, private val clazz: Class<*>) : Supplier<SingleSource<out ParamsHolder<T>>>
    {
        public override fun get(): SingleSource<out ParamsHolder<T>> {
            // The lock is read once per get() call, that is, once per subscription.
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                // Waits for the first item from unlockEvents() and then issues the request.
                // firstOrError fails with NoSuchElementException if the stream completes without
                // emitting. In that case, mapResponses is never called for this subscription.
                handler.settingsService.unlockEvents()
                        .doOnNext(UnlockLogger)
                        .firstOrError()
                        .flatMap({ handler.mapResponses(request, flag, clazz) })
            } else {
                // When the app is not locked, the request goes straight to mapResponses with no
                // log line.
                handler.mapResponses(request, flag, clazz)
            }
        }

        /**
         * Runs on each unlock item before firstOrError takes it. In practice it logs once per
         * delayed request.
         */
        private object UnlockLogger: Consumer<Unit> {
            public override fun accept(unit: Unit?) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }

    /**
     * Same lock gate as DelayedUnitRequest, with its own logger. It serves deletePayment.
     */
    private class DelayedUnitRequestB<T>(private val handler: ApiResponseHandler2, private val request: Single<*>, private val flag: Boolean, private val clazz: Class<*>) : Supplier<SingleSource<out ParamsHolder<T>>>
    {
        public override fun get(): SingleSource<out ParamsHolder<T>> {
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                handler.settingsService.unlockEvents()
                        .doOnNext(UnlockLoggerB)
                        .firstOrError()
                        .flatMap({ handler.mapResponses(request, flag, clazz) })
            } else {
                handler.mapResponses(request, flag, clazz)
            }
        }

        private object UnlockLoggerB: Consumer<Unit> {
            public override fun accept(unit: Unit?) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }

    /**
     * Same lock gate as DelayedUnitRequest. It serves loadPaymentList with clazz set to
     * TermsAgreement.
     */
    private class DelayedStatusRequest<T>(private val handler: ApiResponseHandler2, private val request: Single<*>, private val flag: Boolean, private val clazz: Class<*>) : Supplier<SingleSource<out ParamsHolder<T>>>
    {
        public override fun get(): SingleSource<out ParamsHolder<T>> {
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                handler.settingsService.unlockEvents()
                        .doOnNext(UnlockLoggerC)
                        .firstOrError()
                        .flatMap({ handler.mapResponses(request, flag, clazz) })
            } else {
                handler.mapResponses(request, flag, clazz)
            }
        }

        private object UnlockLoggerC: Consumer<Unit> {
            public override fun accept(unit: Unit?) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }

    /**
     * Same lock gate as DelayedUnitRequest. It serves the links half of loadPaymentDetails.
     */
    private class DelayedLinkRequest<T>(private val handler: ApiResponseHandler2, private val request: Single<*>, private val flag: Boolean, private val clazz: Class<*>) : Supplier<SingleSource<out ParamsHolder<T>>>
    {
        public override fun get(): SingleSource<out ParamsHolder<T>> {
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                handler.settingsService.unlockEvents()
                        .doOnNext(UnlockLoggerD)
                        .firstOrError()
                        .flatMap({ handler.mapResponses(request, flag, clazz) })
            } else {
                handler.mapResponses(request, flag, clazz)
            }
        }

        private object UnlockLoggerD: Consumer<Unit> {
            public override fun accept(unit: Unit?) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }

    /**
     * Same lock gate as DelayedUnitRequest. It serves the finance statistics half of
     * loadPaymentDetails.
     */
    private class DelayedPartnerRequest<T>(private val handler: ApiResponseHandler2, private val request: Single<*>, private val flag: Boolean, private val clazz: Class<*>) : Supplier<SingleSource<out ParamsHolder<T>>>
    {
        public override fun get(): SingleSource<out ParamsHolder<T>> {
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                handler.settingsService.unlockEvents()
                        .doOnNext(UnlockLoggerE)
                        .firstOrError()
                        .flatMap({ handler.mapResponses(request, flag, clazz) })
            } else {
                handler.mapResponses(request, flag, clazz)
            }
        }

        private object UnlockLoggerE: Consumer<Unit> {
            public override fun accept(unit: Unit?) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }

    /**
     * Same lock gate as DelayedUnitRequest. It serves cancelPayment.
     */
    private class DelayedBodyRequest<T>(private val handler: ApiResponseHandler2, private val request: Single<*>, private val flag: Boolean, private val clazz: Class<*>) : Supplier<SingleSource<out ParamsHolder<T>>>
    {
        public override fun get(): SingleSource<out ParamsHolder<T>> {
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                handler.settingsService.unlockEvents()
                        .doOnNext(UnlockLoggerF)
                        .firstOrError()
                        .flatMap({ handler.mapResponses(request, flag, clazz) })
            } else {
                handler.mapResponses(request, flag, clazz)
            }
        }

        private object UnlockLoggerF: Consumer<Unit> {
            public override fun accept(unit: Unit?) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }

    /**
     * Same lock gate as DelayedUnitRequest. It serves payPayment.
     */
    private class DelayedCancelRequest<T>(private val handler: ApiResponseHandler2, private val request: Single<*>, private val flag: Boolean, private val clazz: Class<*>) : Supplier<SingleSource<out ParamsHolder<T>>>
    {
        public override fun get(): SingleSource<out ParamsHolder<T>> {
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                handler.settingsService.unlockEvents()
                        .doOnNext(UnlockLoggerG)
                        .firstOrError()
                        .flatMap({ handler.mapResponses(request, flag, clazz) })
            } else {
                handler.mapResponses(request, flag, clazz)
            }
        }

        private object UnlockLoggerG: Consumer<Unit> {
            public override fun accept(unit: Unit?) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }

    /**
     * Keeps the zip argument order, so pair.first is always the links holder and pair.second the
     * finance holder. loadPaymentDetails depends on that order.
     */
    private class PairZipper<T1, T2, R> : BiFunction<ParamsHolder<LinksResponse>, ParamsHolder<PartnerLinkFinanceResponse>, Pair<ParamsHolder<LinksResponse>, ParamsHolder<PartnerLinkFinanceResponse>>> {
        public override fun apply(t: ParamsHolder<LinksResponse>, u: ParamsHolder<PartnerLinkFinanceResponse>): Pair<ParamsHolder<LinksResponse>, ParamsHolder<PartnerLinkFinanceResponse>> {
            return Pair(t, u)
        }
    }
}
