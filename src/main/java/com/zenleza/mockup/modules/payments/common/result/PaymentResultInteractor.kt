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
import io.reactivex.rxjava3.core.Single as q_2
import io.reactivex.rxjava3.core.SingleSource as u_2
import io.reactivex.rxjava3.functions.Consumer as f_2
import io.reactivex.rxjava3.functions.Supplier as k_2

class PaymentResultInteractor : ApiResponseHandler2(), PaymentResultRepository {

    /**
     * number and footer (the message) must be non-null here or the !! throws NullPointerException; comment may
     * stay null.
     */
    private fun sendFirstVersionRequest(template: InvoiceTemplate): q_2<Unit> {
        val invoice = Invoice(template.getNumber()!!, template.getFooter()!!, template.getComment())

        val status = serviceConfig.updatePaymentTemplateV1(invoice)

        // The lock check runs in the delayer's get(), so it reflects the lock state when get() is
        // called, not when confirm() is called.
        return q_2.defer(PaymentResultDelayerV1<Unit>(this, status, true, Unit::class.java)).flatMap { successOrError(it) }
    }

    private fun sendSecondVersionRequest(template: InvoiceTemplate): q_2<Unit> {
        // A V2 template needs title and footer (the message); a null in either throws NullPointerException.
        val requestV2 = PaymentResultRequestV2(template.getTitle()!!, template.getFooter()!!)

        val status = serviceConfig.updatePaymentTemplate(requestV2)

        return q_2.defer(PaymentResultDelayerV2<Unit>(this, status, true, Unit::class.java)).flatMap { successOrError(it) }
    }

    /**
     * The when is used as an expression and must cover every ApiVersion, so a new version does not
     * compile without its own branch here.
     */
    override fun confirm(data: InvoiceTemplate): q_2<Unit> =
            when(data.getTemplateVersion()) {
                ApiVersion.V1 -> sendFirstVersionRequest(data)
                ApiVersion.V2 -> sendSecondVersionRequest(data)
            }

    /**
     * Validation goes through the same lock handling as confirm(), with relogin passed as true.
     */
    override fun loadStatus(data: PaymentTemplate): q_2<TemplateValidation> {
        val status = serviceConfig.updateWireoutTemplate(data)

        return q_2.defer(OperationStatusDelayer<TemplateValidation>(this, status, true, TemplateValidation::class.java)).flatMap { successOrError(it) }
    }

    /**
     * Holds the request back while the app is locked and sends it once it is unlocked.
     */
    private class PaymentResultDelayerV1<T>(private val handler: ApiResponseHandler2,
                                            private val request: q_2<*>,
                                            private val relogin: Boolean,
                                            private val responseClass: Class<*>) : k_2<u_2<out ParamsHolder<T>>> {
        override fun get(): u_2<out ParamsHolder<T>> {
            // isLocked() is read on every get() call, not once at construction.
            return if (handler.settingsService.isLocked) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                // While locked, mapResponses is called only inside the lambda chained on
                // unlockEvents(), instead of directly as in the unlocked branch.
                handler.settingsService.unlockEvents().doOnNext(UnlockedLoggerV1).firstOrError().flatMap { handler.mapResponses(request, relogin, responseClass) }
            } else {
                handler.mapResponses(request, relogin, responseClass)
            }
        }

        /**
         * Stateless and ignores its argument, so a single instance serves every delayer.
         */
        object UnlockedLoggerV1: f_2<Unit> {
            override fun accept(t: Unit?) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }

    /**
     * Holds the request back while the app is locked and sends it once it is unlocked.
     */
    private class PaymentResultDelayerV2<T>(private val handler: ApiResponseHandler2,
                                            private val request: q_2<*>,
                                            private val relogin: Boolean,
                                            private val responseClass: Class<*>) : k_2<u_2<out ParamsHolder<T>>> {

        override fun get(): u_2<out ParamsHolder<T>> {
            return if (handler.settingsService.isLocked) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                handler.settingsService.unlockEvents().doOnNext(UnlockedLoggerV2).firstOrError().flatMap { handler.mapResponses(request, relogin, responseClass) }
            } else {
                handler.mapResponses(request, relogin, responseClass)
            }
        }

        object UnlockedLoggerV2: f_2<Unit> {
            override fun accept(t: Unit?) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }

    /**
     * Holds the request back while the app is locked and sends it once it is unlocked.
     */
    private class OperationStatusDelayer<T>(private val handler: ApiResponseHandler2,
                                            private val request: q_2<*>,
                                            private val relogin: Boolean,
                                            private val responseClass: Class<*>) : k_2<u_2<out ParamsHolder<T>>> {

        override fun get(): u_2<out ParamsHolder<T>> {
            return if (handler.settingsService.isLocked) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                handler.settingsService.unlockEvents().doOnNext(UnlockedLogger).firstOrError().flatMap { handler.mapResponses(request, relogin, responseClass) }
            } else {
                handler.mapResponses(request, relogin, responseClass)
            }
        }

        object UnlockedLogger: f_2<Unit> {
            override fun accept(t: Unit?) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }
}
