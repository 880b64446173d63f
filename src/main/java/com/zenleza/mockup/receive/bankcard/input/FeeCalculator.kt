/*
 * Computes the fee for an amount in a currency and returns either formatted fee and total strings
 * or an error text.
 */
package com.zenleza.mockup.receive.bankcard.input

import com.zenleza.mockup.core.domain.model.common.CurrencyCode

interface FeeCalculator {
    fun calculateFee(amount: Double, currency: CurrencyCode): FeeResult


    sealed class FeeResult {
        class SuccessResult(val formattedFee: String, val formattedTotal: String) : FeeResult()
        class ErrorResult(val error: String) : FeeResult()
    }
}
