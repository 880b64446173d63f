/*
 * Finds the fixed fee for an operation and currency in a DefaultOperationMapper rate table, and
 * allows an operation only when that fee is non-zero.
 */
package com.zenleza.mockup.cardflow.pin

import com.zenleza.mockup.core.domain.model.common.CurrencyCode as Currency
import com.zenleza.mockup.cardlimits.OperationType2 as OperationType
import com.zenleza.mockup.operation.mapping.DefaultOperationMapper

internal class ConfirmationFeeProvider : PinRules {
    private var feeTable = DefaultOperationMapper()

    /**
     * Returns null for a null or UNKNOWN currency, a null operation or a currency with no rate
     * entry.
     */
    override fun calculateFee(operation: OperationType?, currency: Currency?): Double? {
        if (currency == null || currency == Currency.UNKNOWN) {
            return null
        }

        val rates = feeTable.getRates(operation ?: return null)

        val (min, max, fix) = rates[currency] ?: return null

        return fix
    }

    override fun isAllowed(operation: OperationType, currency: Currency) = calculateFee(operation, currency)?.let { it != 0.0 } ?: false
}
