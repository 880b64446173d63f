/*
 * Builds constraints for an amount row. The active list is a header, one fee line built from the
 * row's amount, limit rows for the row's label and currency, and a shimmer list, which
 * FeeItemsZipper joins in that order. The inactive list comes from the row's unit. Both paths
 * return an error Single when isInputInvalid is true, so a label, a unit and a known currency must
 * be present before either path yields items.
 */
package com.zenleza.mockup.payments.constraint.limits

import com.zenleza.mockup.antifraud.DetailRow
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.payments.constraint.FeeConstraint
import com.zenleza.mockup.payments.constraint.HeaderItem as HeaderConstraint
import com.zenleza.mockup.payments.constraint.ListItem as ConstraintItem
import com.zenleza.mockup.resources5.StringResources
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function4
import java.security.InvalidParameterException

/**
 * Constraint builder for fee
 */
class FeeConstraintBuilder(val extras: DetailRow.AmountRow) : ConstraintPresenterBase() {

    override fun getActiveConstraints(): Single<List<ConstraintItem>> =
            if (isInputInvalid()) {
                Single.error(InvalidParameterException())
            } else {
                // The header is a single item, not a list, which is why FeeItemsZipper takes it as
                // its own typed argument.
                val header = Single.just(HeaderConstraint(ResourceUtils.getString(StringResources.content_constraint_bottom_sheet_title)))
                val amount = extras.amount
                val feeCurrency = extras.document
                Preconditions.checkNotNull(feeCurrency)
                val feeItem = buildFeeItem(amount, feeCurrency!!)
                val label = extras.label
                Preconditions.checkNotNull(label)
                // The same document currency serves both the fee line and the limit lookup.
                val limitsCurrency = extras.document
                Preconditions.checkNotNull(limitsCurrency)
                Single.zip(header,
                        feeItem,
                        getLimitRows(label!!, limitsCurrency!!),
                        getLimitsShimmer(1),
                        FeeItemsZipper())
            }

    override fun getInactiveConstraints(): Single<List<ConstraintItem>> =
            if (isInputInvalid()) {
                Single.error(InvalidParameterException())
            } else {
                val unit = extras.unit
                Preconditions.checkNotNull(unit)
                getOperationLimitItems(unit!!)
            }

    /**
     * UNKNOWN and ANY count as invalid in the same way as a null currency.
     */
    fun isInputInvalid() =
            extras.label.isNullOrEmpty()
                    || extras.unit.isNullOrEmpty()
                    || extras.document == null
                    || extras.document == CurrencyCode.UNKNOWN
                    || extras.document == CurrencyCode.ANY

    private fun buildFeeItem(amount: Double?, currency: CurrencyCode): Single<ConstraintItem> {
        // A null or zero amount gives a fee line with no formatted sum. Any other amount, such as
        // 12.5, is formatted in the given currency. The percent text is "0%" on both branches.
        return when (amount == null || amount == 0.0) {
            true -> Single.just(FeeConstraint(null, "0%", null, null))
            false -> Single.just(FeeConstraint(MoneyFormatter.formatCurrency(amount, currency), "0%", null, null))
        }
    }

    /**
     * Fee items zipper
     */
    private class FeeItemsZipper : Function4<HeaderConstraint, ConstraintItem, List<ConstraintItem>, List<ConstraintItem>, List<ConstraintItem>> {
        override fun apply(t1: HeaderConstraint,
                           t2: ConstraintItem,
                           t3: List<ConstraintItem>,
                           t4: List<ConstraintItem>): List<ConstraintItem> {

            // The header is upcast so the list is typed as ConstraintItem and the later items and
            // lists can be appended.
            return listOf(t1 as ConstraintItem)
                    .plus(t2)
                    .plus(t3)
                    .plus(t4)
        }
    }
}
