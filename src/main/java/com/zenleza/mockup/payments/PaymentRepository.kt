/*
 * Builds payment request bodies, sends them through the inherited REST client and turns the
 * replies into RxJava Singles, or a Completable, for PaymentService callers. Methods that take
 * provider, account, currency and amount arguments first assemble a PaymentInfo2, in some cases
 * wrapped in a one-element PaymentResponse, and pass it to a rest call. Every request then goes
 * through the same deferred gate: at subscription time, if settingsService reports the app as
 * locked, mapping waits for the first unlock signal. The mapped result is then unwrapped,
 * recovered from the error body, or turned into a failed Single through the inherited error
 * handlers.
 */
package com.zenleza.mockup.payments

import com.zenleza.mockup.antifraud.PaymentInfo2
import com.zenleza.mockup.antifraud.PaymentParty
import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.RatesResponse
import com.zenleza.mockup.api.ErrorResponse
import com.zenleza.mockup.api.errors.ApiResponseHandler
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.payment.dto.IdRequest
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationRequest
import com.zenleza.mockup.transfer.PaymentService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Uses rest, settingsService, mapResponses, successOrError, completeOrError and apiErrorToSingle,
 * none of which are declared here. The class keeps no fields of its own, so calls share only the
 * lock state they read at subscription.
 */
internal class PaymentRepository : ApiResponseHandler(), PaymentService {

    /**
     * Turns an error body into a failed Single of whatever type the caller expects. T is inferred
     * from the surrounding when branch, so one helper serves both the PaymentResponse and the
     * PaymentInfo2 chains.
     */
    private fun <T> ErrorResponse.requestWithFallback(): Single<T> = apiErrorToSingle(this)

    /**
     * Wraps exactly one payment from buildPayment in a PaymentResponse, the body shape that
     * processPayment and calculateFees send.
     */
    private fun buildTransferRequest(
        fromPaymentProvider: PaymentProvider?,
        toPaymentProvider: PaymentProvider?,
        fromAccount: Any?,
        toAccount: Any?,
        fromCurrency: CurrencyCode?,
        toCurrency: CurrencyCode?,
        amount: Double?,
        payer: String?,
        depositAddress: String?,
        payContext: String?
    ) = PaymentResponse().apply {
        payments = listOf(
            buildPayment(
                fromPaymentProvider,
                toPaymentProvider,
                fromAccount,
                toAccount,
                fromCurrency,
                toCurrency,
                amount,
                payer,
                depositAddress,
                payContext
            )
        )
    }

    /**
     * The amount is stored only on the destination party; the source party gets provider, identity
     * and currency but no amount.
     */
    private fun buildPayment(
        fromPaymentProvider: PaymentProvider?,
        toPaymentProvider: PaymentProvider?,
        fromAccount: Any?,
        toAccount: Any?,
        fromCurrency: CurrencyCode?,
        toCurrency: CurrencyCode?,
        amount: Double?,
        payer: String?,
        depositAddress: String?,
        payContext: String?
    ): PaymentInfo2 {
        return PaymentInfo2().apply {
            to = PaymentParty().apply {
                provider = toPaymentProvider
                identity = toAccount
                currency = toCurrency
                // Inside apply, a bare amount resolves to the function parameter, so this. is
                // needed to reach the party's property; without it the line would try to reassign
                // a val parameter and fail to compile.
                this.amount = amount
            }
            from = PaymentParty().apply {
                provider = fromPaymentProvider
                identity = fromAccount
                currency = fromCurrency
            }
            details = payer
            setTemplateId(depositAddress)
            quote = payContext
        }
    }

    /**
     * isCashIn picks the endpoint: true sends the body to preflightPayment, false to
     * createPayment. Both replies then pass through the same lock gate and fallback.
     */
    override fun processPayment(
        fromPaymentProvider: PaymentProvider,
        toPaymentProvider: PaymentProvider,
        fromAccount: Any?,
        toAccount: Any?,
        fromCurrency: CurrencyCode?,
        toCurrency: CurrencyCode?,
        amount: Double?,
        payer: String?,
        depositAddress: String?,
        payContext: String?,
        isCashIn: Boolean
    ): Single<PaymentResponse> = buildTransferRequest(
        fromPaymentProvider,
        toPaymentProvider,
        fromAccount,
        toAccount,
        fromCurrency,
        toCurrency,
        amount,
        payer,
        depositAddress,
        payContext
    ).let { paymentBody ->
        val request = when (isCashIn) {
            true -> rest.preflightPayment(paymentBody)
            false -> rest.createPayment(paymentBody)
        }
        // defer moves the lock check from the moment processPayment is called to each
        // subscription, so a Single that is stored and subscribed later sees the lock state at
        // that time.
        Single.defer {
            // While the app is locked the request waits for the unlock
            if (settingsService.isLocked()) {
                LogDispatcher.debug("App is locked. Delaying the request.")
                // Only the first unlock emission is used. firstOrError fails the Single if the
                // unlock stream ends without emitting, instead of completing silently.
                settingsService.observeUnlock()
                    .doOnNext { LogDispatcher.debug("App is unlocked. Resuming the request.") }
                    .firstOrError()
                    .flatMap {
                        mapResponses(request, true, PaymentResponse::class.java)
                    }
            } else {
                // Both branches map the same request to the same type; the lock only changes when
                // mapping starts.
                mapResponses(request, true, PaymentResponse::class.java)
            }
        }
    }.flatMap {
        // When the mapped result is not enabled, the raw error text in tag is parsed as a
        // PaymentResponse. A non-null parse is returned as a success; otherwise the error body in
        // source becomes a failed Single.
        when {
            it.enabled -> Single.just(it.value)
            // The error body may still carry a usable response
            else -> GsonUtils.fromJson<PaymentResponse>(it.tag, PaymentResponse::class.java)
                ?.let { response -> Single.just(response) }
                ?: it.source.requestWithFallback()
        }
    }

    /**
     * A null query is sent as an empty string. The reply goes through successOrError rather than
     * the tag-parsing recovery used by processPayment.
     */
    fun loadPaymentsByQuery(accountQuery: String?): Single<PaymentResponse> =
        rest.getPayment(accountQuery.orEmpty())
            .let { request ->
                Single.defer {
                    // Example: the app is locked when the Single is subscribed and unlocked ten
                    // seconds later. getPayment's reply is mapped only after that unlock, and both
                    // debug lines are logged.
                    if (settingsService.isLocked()) {
                        LogDispatcher.debug("App is locked. Delaying the request.")
                        settingsService.observeUnlock()
                            .doOnNext { LogDispatcher.debug("App is unlocked. Resuming the request.") }
                            .firstOrError()
                            .flatMap {
                                mapResponses(request, true, PaymentResponse::class.java)
                            }
                    } else {
                        mapResponses(request, true, PaymentResponse::class.java)
                    }
                }
            }
            .flatMap { successOrError(it) }

    /**
     * Sends the payment to createPaymentDirection and returns the PaymentInfo2 from the reply,
     * with failures handled by successOrError.
     */
    override fun updateDraft(payment: PaymentInfo2): Single<PaymentInfo2> =
        rest.createPaymentDirection(payment)
            .let { request ->
                Single.defer {
                    if (settingsService.isLocked()) {
                        LogDispatcher.debug("App is locked. Delaying the request.")
                        settingsService.observeUnlock()
                            .doOnNext { LogDispatcher.debug("App is unlocked. Resuming the request.") }
                            .firstOrError()
                            .flatMap {
                                mapResponses(request, true, PaymentInfo2::class.java)
                            }
                    } else {
                        mapResponses(request, true, PaymentInfo2::class.java)
                    }
                }
            }
            .flatMap { successOrError(it) }

    /**
     * Sends the same wrapped body as processPayment, but with depositAddress and payContext left
     * null. It always goes to calculatePaymentFees, whatever the cash-in direction.
     */
    override fun calculateFees(
        fromPaymentProvider: PaymentProvider,
        toPaymentProvider: PaymentProvider,
        fromAccount: Any?,
        toAccount: Any?,
        fromCurrency: CurrencyCode?,
        toCurrency: CurrencyCode?,
        amount: Double?,
        payer: String?
    ): Single<PaymentResponse> = buildTransferRequest(
        fromPaymentProvider,
        toPaymentProvider,
        fromAccount,
        toAccount,
        fromCurrency,
        toCurrency,
        amount,
        payer,
        null,
        null
    ).let { paymentBody ->
        val request = rest.calculatePaymentFees(paymentBody)
        Single.defer {
            if (settingsService.isLocked()) {
                LogDispatcher.debug("App is locked. Delaying the request.")
                settingsService.observeUnlock()
                    .doOnNext { LogDispatcher.debug("App is unlocked. Resuming the request.") }
                    .firstOrError()
                    .flatMap {
                        mapResponses(request, true, PaymentResponse::class.java)
                    }
            } else {
                mapResponses(request, true, PaymentResponse::class.java)
            }
        }
    }.flatMap {
        when {
            it.enabled -> Single.just(it.value)
            // Only error code 19055 gets the tag-parsing recovery. Any other failure, for example
            // 19054, goes straight to requestWithFallback even when its body would parse.
            it.source.errorCode == 19055 -> GsonUtils.fromJson<PaymentResponse>(it.tag, PaymentResponse::class.java)
                ?.let { response -> Single.just(response) }
                ?: it.source.requestWithFallback()
            else -> it.source.requestWithFallback()
        }
    }

    /**
     * Posts the payment to requestPartnerRateText and expects a RatesResponse back rather than a
     * payment object.
     */
    override fun cancelPayment(payment: PaymentInfo2): Single<RatesResponse> =
        rest.requestPartnerRateText(payment)
            .let { request ->
                Single.defer {
                    if (settingsService.isLocked()) {
                        LogDispatcher.debug("App is locked. Delaying the request.")
                        settingsService.observeUnlock()
                            .doOnNext { LogDispatcher.debug("App is unlocked. Resuming the request.") }
                            .firstOrError()
                            .flatMap {
                                mapResponses(request, true, RatesResponse::class.java)
                            }
                    } else {
                        mapResponses(request, true, RatesResponse::class.java)
                    }
                }
            }
            .flatMap { successOrError(it) }

    /**
     * Unlike processPayment, this sends a bare PaymentInfo2 to createPaymentIn, with no
     * PaymentResponse wrapper. On failure it tries to parse tag as a PaymentInfo2.
     */
    override fun createPayment(
        fromPaymentProvider: PaymentProvider,
        toPaymentProvider: PaymentProvider,
        fromAccount: Any?,
        toAccount: Any?,
        fromCurrency: CurrencyCode?,
        toCurrency: CurrencyCode?,
        amount: Double?,
        payer: String?,
        depositAddress: String?
    ): Single<PaymentInfo2> = buildPayment(
        fromPaymentProvider,
        toPaymentProvider,
        fromAccount,
        toAccount,
        fromCurrency,
        toCurrency,
        amount,
        payer,
        null,
        depositAddress
    ).let { paymentBody ->
        val request = rest.createPaymentIn(
            paymentBody
        )
        Single.defer {
            if (settingsService.isLocked()) {
                LogDispatcher.debug("App is locked. Delaying the request.")
                settingsService.observeUnlock()
                    .doOnNext { LogDispatcher.debug("App is unlocked. Resuming the request.") }
                    .firstOrError()
                    .flatMap {
                        mapResponses(request, true, PaymentInfo2::class.java)
                    }
            } else {
                mapResponses(request, true, PaymentInfo2::class.java)
            }
        }
    }.flatMap {
        when {
            it.enabled -> Single.just(it.value)
            else -> GsonUtils.fromJson<PaymentInfo2>(it.tag, PaymentInfo2::class.java)
                ?.let { payment -> Single.just(payment) }
                ?: it.source.requestWithFallback()
        }
    }


    /**
     * The reply is mapped to Unit, and completeOrError converts it into a Completable, so callers
     * receive no body, only completion or an error.
     */
    override fun submitOrder(
        id: String,
        body: ConfirmationRequest
    ): Completable = rest.resendPaymentConfirmation(
        id,
        body
    )
        .let { request ->
            Single.defer {
                if (settingsService.isLocked()) {
                    LogDispatcher.debug("App is locked. Delaying the request.")
                    settingsService.observeUnlock()
                        .doOnNext { LogDispatcher.debug("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap {
                            mapResponses(request, true, Unit::class.java)
                        }
                } else {
                    mapResponses(request, true, Unit::class.java)
                }
            }
        }
        .flatMapCompletable { completeOrError(it) }


    /**
     * requestId is wrapped in an IdRequest even when it is null. Failures use the same tag-parsing
     * recovery as processPayment.
     */
    override fun confirmPayment(
        id: String,
        requestId: String?
    ): Single<PaymentResponse> = rest.confirmPayment(
        id,
        IdRequest(requestId)
    )
        .let { request ->
            Single.defer {
                if (settingsService.isLocked()) {
                    LogDispatcher.debug("App is locked. Delaying the request.")
                    settingsService.observeUnlock()
                        .doOnNext { LogDispatcher.debug("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap {
                            mapResponses(request, true, PaymentResponse::class.java)
                        }
                } else {
                    mapResponses(request, true, PaymentResponse::class.java)
                }
            }
        }
        .flatMap {
            when {
                it.enabled -> Single.just(it.value)
                else -> GsonUtils.fromJson<PaymentResponse>(it.tag, PaymentResponse::class.java)
                    ?.let { response -> Single.just(response) }
                    ?: it.source.requestWithFallback()
            }
        }

}
