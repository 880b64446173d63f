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
import m.c.a.b.q_2
import m.c.a.b.u_2
import m.c.a.e.f_2
import m.c.a.e.k_2

class PaymentResultInteractor : ApiResponseHandler2(), PaymentResultRepository {

    /**
     * number and message must be non-null here or the !! throws NullPointerException; comment may
     * stay null.
     */
    private fun sendFirstVersionRequest(template: InvoiceTemplate): q_2<Unit> {
        val invoice = Invoice(template.number!!, template.message!!, template.comment)

        val status = serviceConfig.confirmPayment(invoice)

        // The lock check runs in the delayer's get(), so it reflects the lock state when get() is
        // called, not when confirm() is called.
        return q_2.h(PaymentResultDelayerV1<Unit>(this, status, true, Unit::class.java)).w { successOrError(it) }
    }

    private fun sendSecondVersionRequest(template: InvoiceTemplate): q_2<Unit> {
        // A V2 template needs title and message; a null in either throws NullPointerException.
        val requestV2 = PaymentResultRequestV2(template.title!!, template.message!!)

        val status = serviceConfig.confirmPaymentV2(requestV2)

        return q_2.h(PaymentResultDelayerV2<Unit>(this, status, true, Unit::class.java)).w { successOrError(it) }
    }

    /**
     * The when is used as an expression and must cover every ApiVersion, so a new version does not
     * compile without its own branch here.
     */
    override fun confirm(data: InvoiceTemplate): q_2<Unit> =
            when(data.templateVersion) {
                ApiVersion.V1 -> sendFirstVersionRequest(data)
                ApiVersion.V2 -> sendSecondVersionRequest(data)
            }

    /**
     * Validation goes through the same lock handling as confirm(), with relogin passed as true.
     */
    override fun loadStatus(data: PaymentTemplate): q_2<TemplateValidation> {
        val status = serviceConfig.validateTemplate(data)

        return q_2.h(OperationStatusDelayer<TemplateValidation>(this, status, true, TemplateValidation::class.java)).w { successOrError(it) }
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
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                // While locked, mapResponses is called only inside the lambda chained on
                // unlockEvents(), instead of directly as in the unlocked branch.
                handler.settingsService.unlockEvents().x(UnlockedLoggerV1).F().w { handler.mapResponses(request, relogin, responseClass) }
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
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                handler.settingsService.unlockEvents().x(UnlockedLoggerV2).F().w { handler.mapResponses(request, relogin, responseClass) }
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
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                handler.settingsService.unlockEvents().x(UnlockedLogger).F().w { handler.mapResponses(request, relogin, responseClass) }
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
