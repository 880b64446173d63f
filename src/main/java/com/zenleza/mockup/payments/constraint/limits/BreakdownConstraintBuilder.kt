/*
 * Builds the constraint list for a fee-breakdown row from the DetailRow.FeeRow it is given. The
 * active list combines a fixed header, one fee line, the limit rows looked up by the row's note
 * and currency, and a shimmer list. RxJava zip waits for all four Singles, and ItemsFlattener
 * joins their lists in that order. The inactive list comes only from the sub-note. When
 * isInputInvalid is true, the active path returns an error Single instead of items.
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
import io.reactivex.rxjava3.functions.Function
import java.security.InvalidParameterException
import java.text.DecimalFormat

/**
 * Constraint builder for breakdown
 */
class BreakdownConstraintBuilder(private val extras: DetailRow.FeeRow) : ConstraintPresenterBase() {

    override fun getActiveConstraints(): Single<List<ConstraintItem>> =
            if (isInputInvalid()) {
                Single.error(InvalidParameterException())
            } else {
                val header = Single.just(listOf(HeaderConstraint(ResourceUtils.getString(StringResources.content_constraint_bottom_sheet_title)) as ConstraintItem))
                val fee = Single.just(listOf(
                        FeeConstraint(null,
                                formatPercent(extras.amount),
                                MoneyFormatter.formatAmountAuto(extras.rate, extras.document),
                                null) as ConstraintItem
                ))
                val note = extras.note
                // isInputInvalid has already rejected a null or empty note and a null document, so
                // the !! calls below cannot fail on this path.
                Preconditions.checkNotNull(note)
                val document = extras.document
                Preconditions.checkNotNull(document)
                // If any of the four sources fails, the zipped Single fails and no partial list is
                // emitted.
                Single.zip(mutableListOf(header,
                        fee,
                        getLimitRows(note!!, document!!),
                        getLimitsShimmer()),
                        ItemsFlattener)
            }

    override fun getInactiveConstraints(): Single<List<ConstraintItem>> =
            if (extras.subNote.isNullOrEmpty()) {
                // A null or empty sub-note gives an empty list without calling
                // getOperationLimitItems.
                Single.just(listOf())
            } else {
                val subNote = extras.subNote
                Preconditions.checkNotNull(subNote)
                getOperationLimitItems(subNote!!)
            }

    fun isInputInvalid() =
            extras.note.isNullOrEmpty()
                    || extras.document == null
                    || extras.document == CurrencyCode.UNKNOWN
                    || extras.document == CurrencyCode.ANY

    /**
     * Fractional values keep up to two decimals and whole values keep none, e.g. 1.256 gives
     * "1.26%", 1.5 gives "1.5%" and 3.0 gives "3%"; zero takes the whole-number branch.
     */
    private fun formatPercent(d: Double): String =
            when (d != 0.0 && (d % 1) != 0.0) {
                true -> DecimalFormat("#.##").format(d) + "%"
                false -> DecimalFormat("#").format(d) + "%"
            }

    /**
     * Breakdown items flatten function
     */
    private object ItemsFlattener : Function<Array<Any>, List<ConstraintItem>> {

        @Suppress("UNCHECKED_CAST")
        override fun apply(args: Array<Any>): List<ConstraintItem> {
            val items: MutableList<ConstraintItem> = mutableListOf()
            args.forEach {
                // Each zip source emits a List, so this unchecked cast holds only while every
                // source passed to zip is a list Single.
                val itemArray = it as List<ConstraintItem>
                itemArray.forEach { item -> items.add(item) }
            }
            return items
        }
    }
}
