/*
 * Builds display strings for a payment's commission, total charge, proceed-button title and
 * exchange rate from the source and target sides of a PaymentInfo2. Each formatter has a twin
 * taking a PaymentResponse that runs it on the first payment found by getFirstPayment. Missing
 * amounts and fees are treated as 0.0. The total and rate formatters return null when a required
 * field is absent, while the commission and button formatters always return text.
 */
package com.zenleza.mockup.operation.format

import com.zenleza.mockup.antifraud.PaymentInfo2
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.shared.payments.model.response.getFirstPayment
import com.zenleza.mockup.antifraud.hasMarker
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.format.StringIds

/**
 * Returns the fee of the source side formatted with its [CurrencyCode]
 * inside the commission text; a missing fee counts as zero.
 */
fun formatCommission(info: PaymentInfo2?) =
        String.format(
                ResourceUtils.getString(StringIds.content_common_commission_single),
                MoneyFormatter.formatCurrency(
                        info?.from?.fee ?: 0.0,
                        info?.from?.currency ?: CurrencyCode.UNKNOWN
                )
        )

fun formatCommissionForOperation(response: PaymentResponse?) = formatCommission(response.getFirstPayment())

/**
 * Total is amount plus fee, e.g. 100.0 and 1.5 give 101.5; a null currency makes the whole
 * function return null, not just the block.
 */
fun formatTotalAmount(info: PaymentInfo2?): String? {
    info?.from?.also {
        val total = (it.amount ?: 0.0) + (it.fee ?: 0.0)
        return MoneyFormatter.formatCurrency(
                total,
                it.currency ?: return@formatTotalAmount null
        )
    }
    return null
}

fun formatTotalAmountForOperation(response: PaymentResponse?) = formatTotalAmount(response.getFirstPayment())

/**
 * The total is appended only when isSuccessful() is true and the source side exists; otherwise the
 * bare button title is returned.
 */
fun formatProceedButton(info: PaymentInfo2?): String =
        ResourceUtils.getString(StringIds.btn_transfer_proceed).let { titleString ->
            if (info?.isSuccessful() == true) {
                // return@let leaves the let lambda with the combined title; when from is null,
                // also is skipped and control falls through to the plain title.
                info.from?.also {
                    return@let String.format(
                            "%s %s",
                            titleString,
                            MoneyFormatter.formatCurrency((it.amount ?: 0.0) + (it.fee ?: 0.0), it.currency)
                    )
                }
            }
            titleString
        }

fun formatProceedButtonForOperation(response: PaymentResponse?) = formatProceedButton(response.getFirstPayment())

/**
 * Returns null unless hasMarker() holds and both currencies and the rate are present.
 */
fun formatExchangeRate(info: PaymentInfo2?): String? {
    if (info?.hasMarker() != true) return null
    val fromCurrency = info.from?.currency ?: return null
    val toCurrency = info.to?.currency ?: return null
    val rate = info.rate ?: return null
    // Renders one unit of the source currency against the rate in the target currency with four
    // digits, such as a 0.9213 rate shown beside 1.00 of the source.
    return String.format(
            "%s = %s",
            MoneyFormatter.formatCurrency(1.0, fromCurrency),
            MoneyFormatter.formatCurrencyWithDigits(rate, toCurrency, 4)
    )
}

fun formatExchangeRateForOperation(response: PaymentResponse?) = formatExchangeRate(response.getFirstPayment())
