/*
 * Turns a PaymentInfo2 into one fee row, wrapped in an already completed Single. The percent is
 * formatted the same way as the tariff fee in ConstraintPresenterBase, and the fixed, minimum and
 * maximum amounts are formatted in the payment's source currency.
 */
package com.zenleza.mockup.payments.constraint.limits

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.antifraud.PaymentInfo2
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.payments.constraint.FeeConstraint
import com.zenleza.mockup.payments.constraint.ListItem
import io.reactivex.rxjava3.core.Single
import java.text.DecimalFormat

class PaymentConstraintMapper {

    fun buildConstraintItem(payment: PaymentInfo2): Single<out ListItem> {
        // Missing fee details give 0.0, which prints as "0%".
        val percent = payment.feeDetails?.percent ?: 0.0

        val feePercent = if (percent == 0.0 || percent % 10 == 0.0)
            "${DecimalFormat("#").format(percent)}%"
        else
                "${DecimalFormat("#.##").format(percent)}%"

        // Amounts are only shown when the source currency is known
        val currency = payment.from?.currency ?: CurrencyCode.UNKNOWN

        return Single.just(
            FeeConstraint(
                currency.takeIf { it != CurrencyCode.UNKNOWN }?.run {
                    payment.feeDetails?.fix?.toDouble()?.let {
                        it.takeIf { it > 0 }?.let { amount -> MoneyFormatter.formatAmountAuto(amount, this) }
                    }
                },
                feePercent,
                currency.takeIf { it != CurrencyCode.UNKNOWN }?.run {
                    payment.feeDetails?.min?.toDouble()?.let {
                        it.takeIf { it > 0 }?.let { amount -> MoneyFormatter.formatAmountAuto(amount, this) }
                    }
                },
                currency.takeIf
 { it != CurrencyCode.UNKNOWN }?.run {
                        payment.feeDetails?.max?.toDouble()?.let {
                        it.takeIf { it > 0 }?.let { amount -> MoneyFormatter.formatAmountAuto(amount, this) }
                    }
                }
            )
        )
    }

}
