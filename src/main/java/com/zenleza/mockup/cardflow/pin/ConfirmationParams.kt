/*
 * Carries what the confirmation screen shows: the SMS confirmation parameters, the amount, whether
 * the amount is hidden, and the currency. The private constructor leaves Builder as the only way
 * to create one.
 */
package com.zenleza.mockup.cardflow.pin

import com.zenleza.mockup.confirm.ConfirmationParams as SmsConfirmationParams
import com.zenleza.mockup.core.domain.model.common.CurrencyCode as Currency

class ConfirmationParams private constructor() {
    var smsParams: SmsConfirmationParams? = null

    var amount = 0.0

    var amountHidden = false

    var currency = Currency.UNKNOWN

    // The retry count is accepted but not kept.
    fun setRetryCount(retryCount: Int) {
    }

    /**
     * With nothing set, the builder gives a hidden 0.0 amount in USD with null smsParams, and
     * ConfirmationFragment.handleAction rejects that null with a NullPointerException.
     */
    class Builder {
        private var smsParams: SmsConfirmationParams? = null
        private var amount = 0.0
        private var amountHidden = true
        private var currency = Currency.USD
        /**
         * Stays -1 unless withRetryCount is called.
         */
        private var retryCount = -1

        fun withAmount(amount: Double): Builder {
            this.amount = amount
            return this
        }

        fun withCurrency(currency: Currency): Builder {
            this.currency = currency
            return this
        }

        fun withAmountHidden(amountHidden: Boolean): Builder {
            this.amountHidden = amountHidden
            return this
        }

        fun withRetryCount(retryCount: Int): Builder {
            this.retryCount = retryCount
            return this
        }

        fun withSmsParams(smsParams: SmsConfirmationParams): Builder {
            this.smsParams = smsParams
            return this
        }

        /**
         * Each call copies the current builder values into a new instance, so one Builder can be
         * reused for several instances.
         */
        fun build(): ConfirmationParams {
            val params = ConfirmationParams()

            params.smsParams = smsParams
            params.amount = amount
            params.amountHidden = amountHidden
            params.currency = currency
            params.setRetryCount(retryCount)

            return params
        }
    }
}
