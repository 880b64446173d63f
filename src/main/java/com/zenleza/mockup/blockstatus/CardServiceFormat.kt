/*
 * Builds fee strings for the card service dialog: a currency-formatted fee with an optional VAT
 * percentage suffix, and a purchases/threshold rate ending in the upper-cased currency code.
 */
package com.zenleza.mockup.blockstatus

import com.zenleza.mockup.core.domain.model.common.CurrencyCode as Currency2
import com.zenleza.mockup.format.MoneyFormatter.formatAmount
import com.zenleza.mockup.format.MoneyFormatter.formatCurrency
import java.text.DecimalFormat

internal class CardServiceFormat {
    companion object {
        @JvmStatic
        fun formatFeeWithVat(serviceFee: Double, vat: Double, currency: Currency2, vatRepresentation: String): String {
            var feeTextWithVat = formatCurrency(serviceFee, currency)
            if (vat != 0.0) {
                // A whole-number VAT keeps no decimals and a fractional one keeps one. For
                // example, vat 20.0 appends " + 20% " and then vatRepresentation, and 7.5 appends
                // " + 7.5% ".
                val pattern = "0.0".takeIf { vat % 1 != 0.0 } ?: "0"
                val valueFormatter = DecimalFormat(pattern)
                feeTextWithVat += String.format(" + %s%% %s", valueFormatter.format(vat), vatRepresentation)
            }

            return feeTextWithVat
        }

        @JvmStatic
        fun formatFeeRate(serviceFee: Double, threshold: Double, currency: Currency2): String {
            return String.format(
                    "%s/%s %s",
                    formatAmount(serviceFee),
                    formatAmount(threshold),
                    currency.toString().toUpperCase())
        }
    }
}
