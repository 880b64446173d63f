/*
 * Builds constraints for a document row using a LimitRepository passed to the base class, with
 * OperationLimitsRepositoryImpl as the default. The active list requests a tariff constraint keyed
 * by the note and primary currency, and limit rows keyed by the title and secondary currency.
 * These are zipped with a shimmer list, and TransferItemsZipper adds a header in front, giving
 * header, tariff, limits, shimmer. The inactive list comes from the subtitle. Either path returns
 * an error Single when isInputInvalid is true.
 */
package com.zenleza.mockup.payments.constraint.limits

import com.zenleza.mockup.antifraud.DetailRow
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.payments.constraint.HeaderItem as HeaderConstraint
import com.zenleza.mockup.payments.constraint.LimitRepository
import com.zenleza.mockup.payments.constraint.ListItem as ConstraintItem
import com.zenleza.mockup.payments.constraint.OperationLimitsRepositoryImpl
import com.zenleza.mockup.resources5.StringResources
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function3
import java.security.InvalidParameterException

/**
 * Constraint builder for transfer
 */
class TransferConstraintBuilder(private val extras: DetailRow.DocumentRow,
                                interactor: LimitRepository = OperationLimitsRepositoryImpl())
    : ConstraintPresenterBase(interactor) {

    override fun getActiveConstraints(): Single<List<ConstraintItem>> =
            if (isInputInvalid()) {
                Single.error(InvalidParameterException())
            } else {
                val note = extras.note
                Preconditions.checkNotNull(note)
                val primaryDocument = extras.primaryDocument
                Preconditions.checkNotNull(primaryDocument)
                // The tariff and the limits use different currencies: the primary one for the
                // tariff and the secondary one for the limits.
                val tariffConstraint = getTariffConstraint(note!!, primaryDocument!!)
                val title = extras.title
                Preconditions.checkNotNull(title)
                val secondaryDocument = extras.secondaryDocument
                Preconditions.checkNotNull(secondaryDocument)
                Single.zip(tariffConstraint,
                        getLimitRows(title!!, secondaryDocument!!),
                        getLimitsShimmer(),
                        TransferItemsZipper())
            }

    override fun getInactiveConstraints(): Single<List<ConstraintItem>> =
            if (isInputInvalid()) {
                Single.error(InvalidParameterException())
            } else {
                val subtitle = extras.subtitle
                Preconditions.checkNotNull(subtitle)
                getOperationLimitItems(subtitle!!)
            }

    /**
     * Title, note and subtitle must all be non-empty, and neither currency may be UNKNOWN or ANY,
     * even though each path reads only some of these fields.
     */
    fun isInputInvalid() =
            extras.title.isNullOrEmpty()
                    || extras.note.isNullOrEmpty()
                    || extras.subtitle.isNullOrEmpty()
                    || ((extras.primaryDocument == CurrencyCode.UNKNOWN) || (extras.primaryDocument == CurrencyCode.ANY))
                    || ((extras.secondaryDocument == CurrencyCode.UNKNOWN) || (extras.secondaryDocument == CurrencyCode.ANY))

    /**
     * Transfer items zipper
     */
    private class TransferItemsZipper : Function3<ConstraintItem, List<ConstraintItem>, List<ConstraintItem>, List<ConstraintItem>> {

        override fun apply(t1: ConstraintItem,
                           t2: List<ConstraintItem>,
                           t3: List<ConstraintItem>): List<ConstraintItem> {
            // The header text is read from resources each time the zip emits, not when the builder
            // is created.
            return listOf(HeaderConstraint(ResourceUtils.getString(StringResources.content_constraint_bottom_sheet_title)), t1)
                    .plus(t2)
                    .plus(t3)
        }
    }
}
