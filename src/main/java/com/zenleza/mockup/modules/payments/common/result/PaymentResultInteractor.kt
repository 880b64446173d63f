/*
 * Sends payment template updates and fetches template validation results, holding each call back
 * while the app is locked. confirm chooses the V1 or V2 request by the template's version;
 * loadStatus sends a payment template. Each path builds its service call first, then wraps sending
 * in Single.defer with a delayer, whose get checks settingsService.isLocked. If locked, the
 * delayer waits for the first unlock event before calling mapResponses; otherwise it calls
 * mapResponses at once. successOrError then turns the wrapped ParamsHolder into the result or an
 * error.
 */
package com.zenleza.mockup.modules.payments.common.result

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.api.version.ApiVersion
import com.zenleza.mockup.api.version.Invoice
import com.zenleza.mockup.api.version.InvoiceTemplate
import com.zenleza.mockup.api.version.PaymentResultRequestV2
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.template.TemplateValidation
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Supplier

/**
 * serviceConfig, settingsService, mapResponses and successOrError all come from
 * ApiResponseHandler2. Every returned Single checks the lock when it is subscribed, not when the
 * method is called.
 */
class PaymentResultInteractor : ApiResponseHandler2(), PaymentResultRepository {

    /**
     * number and footer (the message) must be non-null here or the !! throws NullPointerException; comment may
     * stay null.
     */
    private fun sendFirstVersionRequest(template: InvoiceTemplate): Single<Unit> {
        val invoice = Invoice(template.getNumber()!!, template.getFooter()!!, template.getComment())

        val status = serviceConfig.updatePaymentTemplateV1(invoice)

        // defer creates a new PaymentResultDelayerV1 for each subscriber, so every subscription
        // checks the lock again. relogin is passed as true, and the body is read as Unit.
        return Single.defer(PaymentResultDelayerV1<Unit>(this, status, true, Unit::class.java)).flatMap { successOrError(it) }
    }

    private fun sendSecondVersionRequest(template: InvoiceTemplate): Single<Unit> {
        // A V2 template needs title and footer (the message); a null in either throws NullPointerException.
        val requestV2 = PaymentResultRequestV2(template.getTitle()!!, template.getFooter()!!)

        val status = serviceConfig.updatePaymentTemplate(requestV2)

        return Single.defer(PaymentResultDelayerV2<Unit>(this, status, true, Unit::class.java)).flatMap { successOrError(it) }
    }

    /**
     * This when has no else branch, so it must cover every ApiVersion constant. A new version will
     * not compile until it gets a branch here.
     */
    override fun confirm(data: InvoiceTemplate): Single<Unit> =
            when(data.getTemplateVersion()) {
                ApiVersion.V1 -> sendFirstVersionRequest(data)
                ApiVersion.V2 -> sendSecondVersionRequest(data)
            }

    /**
     * This follows the same lock wait and successOrError step as confirm. The service call goes
     * through updateWireoutTemplate, and the reply is decoded as TemplateValidation.
     */
    override fun loadStatus(data: PaymentTemplate): Single<TemplateValidation> {
        val status = serviceConfig.updateWireoutTemplate(data)

        return Single.defer(OperationStatusDelayer<TemplateValidation>(this, status, true, TemplateValidation::class.java)).flatMap { successOrError(it) }
    }

    /**
     * Holds the request back while the app is locked and sends it once it is unlocked.
     */
    private class PaymentResultDelayerV1<T>(private val handler: ApiResponseHandler2,
                                            private val request: Single<*>,
                                            private val relogin: Boolean,
                                            private val responseClass: Class<*>) : Supplier<SingleSource<out ParamsHolder<T>>> {
        override fun get(): SingleSource<out ParamsHolder<T>> {
            // isLocked is read only once, at subscription time. The branch chosen here is fixed
            // for that subscriber.
            return if (handler.settingsService.isLocked) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                // firstOrError takes only the first unlock event. If unlockEvents completes
                // without emitting, it fails with NoSuchElementException, and the request is never
                // mapped.
                handler.settingsService.unlockEvents().doOnNext(UnlockedLoggerV1).firstOrError().flatMap { handler.mapResponses(request, relogin, responseClass) }
            } else {
                handler.mapResponses(request, relogin, responseClass)
            }
        }

        /**
         * This runs through doOnNext on the unlock stream. Because firstOrError stops after the
         * first event, it logs once per delayed request.
         */
        object UnlockedLoggerV1: Consumer<Unit> {
            override fun accept(t: Unit?) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }

    /**
     * Holds the request back while the app is locked and sends it once it is unlocked.
     */
    private class PaymentResultDelayerV2<T>(private val handler: ApiResponseHandler2,
                                            private val request: Single<*>,
                                            private val relogin: Boolean,
                                            private val responseClass: Class<*>) : Supplier<SingleSource<out ParamsHolder<T>>> {

        /**
         * Lock handling here matches PaymentResultDelayerV1. It serves the V2 confirm path and
         * logs through UnlockedLoggerV2.
         */
        override fun get(): SingleSource<out ParamsHolder<T>> {
            return if (handler.settingsService.isLocked) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                handler.settingsService.unlockEvents().doOnNext(UnlockedLoggerV2).firstOrError().flatMap { handler.mapResponses(request, relogin, responseClass) }
            } else {
                handler.mapResponses(request, relogin, responseClass)
            }
        }

        object UnlockedLoggerV2: Consumer<Unit> {
            override fun accept(t: Unit?) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }

    /**
     * Holds the request back while the app is locked and sends it once it is unlocked.
     */
    private class OperationStatusDelayer<T>(private val handler: ApiResponseHandler2,
                                            private val request: Single<*>,
                                            private val relogin: Boolean,
                                            private val responseClass: Class<*>) : Supplier<SingleSource<out ParamsHolder<T>>> {

        /**
         * The same lock handling is used for loadStatus, where T is TemplateValidation.
         */
        override fun get(): SingleSource<out ParamsHolder<T>> {
            return if (handler.settingsService.isLocked) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                handler.settingsService.unlockEvents().doOnNext(UnlockedLogger).firstOrError().flatMap { handler.mapResponses(request, relogin, responseClass) }
            } else {
                handler.mapResponses(request, relogin, responseClass)
            }
        }

        object UnlockedLogger: Consumer<Unit> {
            override fun accept(t: Unit?) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }
}
