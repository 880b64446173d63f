/*
 * Recomputes a payment fee quote from the current TransferDetails and reports progress through
 * optional callbacks. Both calculate and calculateIfAmountChanged end in scheduleUpdate, which
 * first disposes any pending chain. It hides the fee when required fields are missing, or
 * otherwise starts an Rx chain that may wait, signals start on the main thread, requests the quote
 * and optionally the rates, and passes results or the error message to the callbacks. The held
 * subscription and lastAmount are shared state, and destroy disposes whatever is still pending.
 */
package com.zenleza.mockup.payments

import com.zenleza.mockup.core.domain.model.common.ModelNullChecks
import com.zenleza.mockup.antifraud.PaymentInfo2
import com.zenleza.mockup.antifraud.PaymentParty
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.RatesResponse
import com.zenleza.mockup.antifraud.TitledValue
import com.zenleza.mockup.core.utils.ensureNotNull
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.transfer.Calculator
import com.zenleza.mockup.transfer.PaymentService
import com.zenleza.mockup.transfer.TransferDetails
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Singles
import java.util.concurrent.TimeUnit

class FeeUpdater(
    private val dataProvider: TransferDetails,
    private val onStart: (() -> Unit)?,
    private val onHidden: (() -> Unit)?,
    private val onError: ((String?) -> Unit)?,
    private val onResult: ((PaymentResponse) -> Unit)?,
    private val onFeesLoaded: ((List<TitledValue>) -> Unit)?
) : Calculator {

    /**
     * The one chain in flight; each scheduleUpdate disposes it before replacing it.
     */
    private var subscription: Disposable? = null
    /**
     * The rate value that last triggered an update; null makes the next calculateIfAmountChanged
     * recompute even for an unchanged rate.
     */
    private var lastAmount: Double? = null
    private val calculator: PaymentService = PaymentRepository()

    private fun scheduleUpdate(delayed: Boolean, withDetails: Boolean) {
        // Disposing first means only the newest call reaches the server: three delayed calls 500
        // ms apart leave just the last one, firing 1500 ms after it.
        cancelSubscription()

        if (shouldHideFee()) {
            onHidden?.invoke()
            lastAmount = null
            return
        }

        val feeDelay = if (delayed) delayMillis else 0L

        subscription = Single.just(Unit)
            .delay(feeDelay, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                onStart?.invoke()
            }.flatMap {
                // Fields are read when the delay ends, not when scheduling, so they reflect the
                // details at fire time.
                val target = dataProvider.target
                ensureNotNull(target)
                val source = dataProvider.source
                ensureNotNull(source)
                val feeQuoteSingle = calculator.calculateFees(
                    target,
                    source,
                    dataProvider.reference,
                    dataProvider.extra,
                    dataProvider.fee,
                    dataProvider.amount,
                    dataProvider.rate,
                    null
                )
                // Without details, an empty RatesResponse keeps zip at two inputs; its value is
                // then ignored in the success handler.
                val feeProviderDetailsSingle = if (!withDetails) Single.just(RatesResponse()) else {
                    calculator.cancelPayment(PaymentInfo2().apply {
                        to = PaymentParty().apply {
                            val providerSource = dataProvider.source
                            ensureNotNull(providerSource)
                            provider = providerSource
                            amount = dataProvider.rate
                            currency = dataProvider.amount
                        }
                        from = PaymentParty().apply {
                            currency = dataProvider.fee
                        }
                    })
                }
                // Zip emits only when both requests succeed; a failure in either goes to onError
                // with its message.
                Singles.zip(feeQuoteSingle, feeProviderDetailsSingle)
            }
            .subscribeMaybe({ feeQuote ->
                onResult?.invoke(feeQuote.first)
                if (withDetails) {
                    onFeesLoaded?.invoke(feeQuote.second.rates.orEmpty())

                }
            }, {
                onError?.invoke(it.message)
            })
    }

    private fun cancelSubscription() {
        subscription?.let {
            if (!it.isDisposed) {
                it.dispose()
                // lastAmount is cleared only when a still-active chain was actually disposed.
                lastAmount = null
            }
        }
    }

    private fun shouldHideFee(): Boolean {
        return ModelNullChecks.isNullOrUnknown(dataProvider.fee) ||
                ModelNullChecks.isNullOrUnknown(dataProvider.amount) ||
                dataProvider.reference == null ||
                dataProvider.extra == null ||
                dataProvider.target == null ||
                dataProvider.source == null ||
                dataProvider.rate == null ||
                dataProvider.rate.let { rate ->
                    ensureNotNull(rate)
                    // A negative rate hides the fee just like a missing one.
                    rate < 0
                }
    }

    override fun calculateIfAmountChanged(instant: Boolean, withDetails: Boolean) {
        val newAmount = dataProvider.rate

        // A null or NaN rate hides the fee and forgets the last value, so the next valid rate
        // always triggers a request.
        if (newAmount == null || newAmount.isNaN()) {
            lastAmount = null
            cancelSubscription()
            onHidden?.invoke()
        } else if (newAmount != lastAmount) {
            // Cancel runs before lastAmount is set, so scheduleUpdate's own cancel finds the chain
            // disposed and keeps the new value; an equal rate does nothing.
            cancelSubscription()
            lastAmount = newAmount
            scheduleUpdate(!instant, withDetails)
        }
    }

    /**
     * Reschedules regardless of lastAmount; instant = false waits delayMillis first.
     */
    override fun calculate(instant: Boolean, withDetails: Boolean) =
        scheduleUpdate(!instant, withDetails)

    override fun destroy() {
        cancelSubscription()
    }

    val delayMillis: Long = 1500L
}
