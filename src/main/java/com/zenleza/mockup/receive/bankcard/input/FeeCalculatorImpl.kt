/*
 * Computes the fee for refilling a bank card. It builds a FixedRateResult from cached refill
 * limits and rates for the currency, with the amount as the upper bound. That result is run
 * through HalfUpCalculator. The outcome becomes either formatted money strings or a message
 * resolved from the same refill rules.
 */
package com.zenleza.mockup.receive.bankcard.input

import android.content.Context
import com.zenleza.mockup.cardlimits.LimitsCache
import com.zenleza.mockup.cardlimits.OperationType2
import com.zenleza.mockup.limits.calc.HalfUpCalculator
import com.zenleza.mockup.limits.calc.Limits
import com.zenleza.mockup.rate.calc.model.FixedRateResult
import com.zenleza.mockup.rate.error.message.DefaultErrorMessage
import com.zenleza.mockup.operation.mapping.DefaultOperationMapper
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.format.MoneyFormatter

internal class FeeCalculatorImpl(context: Context): FeeCalculator {
    /**
     * The application context is kept so the calculator holds no reference to an Activity.
     */
    private val context = context.applicationContext
    private val validator = DefaultOperationMapper()
    /**
     * Rules are scoped to RefillBankCard, and errorMessageResolver reads the same instance.
     */
    private val refillRules = LimitsCache(validator, OperationType2.RefillBankCard)
    private val errorMessageResolver = DefaultErrorMessage(refillRules)
    private val validationService = HalfUpCalculator()

    override fun calculateFee(amount: Double, currency: CurrencyCode): FeeCalculator.FeeResult {
        val rateResult = with(FixedRateResult.FixedRateBuilder()) {
            setCurrency(currency)
            setRounding(Limits.Builder().apply { fromRate(refillRules.getRate(currency)) }.build())
            setLimit(refillRules.getLimit(currency))
            // The requested amount is passed as the upper bound for the calculation.
            setUpperBound(amount)
            build()
        }

        return with(validationService.calculate(rateResult)) {
            if (!success) {
                FeeCalculator.FeeResult.ErrorResult(errorMessageResolver.getErrorMessage(context, error, currency))
            } else {
                FeeCalculator.FeeResult.SuccessResult(
                    MoneyFormatter.formatCurrency(data.fee.toDouble(), currency),
                    MoneyFormatter.formatCurrency(data.balance.toDouble(), currency)

                )
            }
        }
    }
}
