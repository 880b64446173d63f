/*
 * Builds the constraint lists for a note row, where the fee is always shown as a fixed "0%" rather
 * than taken from the row. The active list is a header, that fee entry, the limit rows for the
 * row's title and currency document, and shimmer items; the inactive list is those same limit rows
 * alone. Both lists fail with InvalidParameterException when isPaymentMissing reports a gap, which
 * for this row also includes an empty subtitle.
 */
package com.zenleza.mockup.payments.constraint.limits

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.ensureNotNull
import com.zenleza.mockup.antifraud.DetailRow
import com.zenleza.mockup.payments.constraint.ListItem as ConstraintItem
import com.zenleza.mockup.payments.constraint.FeeConstraint
import com.zenleza.mockup.payments.constraint.HeaderItem as HeaderConstraint
import com.zenleza.mockup.resources5.StringResources
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Singles
import java.security.InvalidParameterException

class NoteConstraintPresenter(private val extras: DetailRow.NoteRow)
 : ConstraintPresenterBase() {

    override fun getActiveConstraints(): Single<List<ConstraintItem>>
        {
            if (isPaymentMissing) {
                return Single.error(InvalidParameterException())
            }

            val title = extras.title
            ensureNotNull(title)
            val document = extras.document
            ensureNotNull(document)

            // Singles.zip emits once all four sources succeed and fails if any one fails; the
            // lambda puts the single header and fee items ahead of the limit and shimmer lists.
            return Singles.zip(
                    Single.just(HeaderConstraint(ResourceUtils.getString(StringResources.content_constraint_bottom_sheet_title))),
                    Single.just(FeeConstraint(null, "0%", null, null)),
                    getLimitRows(title, document),
                    shimmer()
            ) { header, fee, limits, shimmerItems -> listOf<ConstraintItem>(header) + fee + limits + shimmerItems }
        }

    override fun getInactiveConstraints(): Single<List<ConstraintItem>>
        {
            return if (isPaymentMissing) {
                Single.error(InvalidParameterException())
            }
            else {
                val title = extras.title
                ensureNotNull(title)
                val document = extras.document
                ensureNotNull(document)
                // The inactive list repeats the limit rows that also appear in the active list.
                getLimitRows(title, document)
            }
        }

    /**
     * Unlike the charge row check, an empty subtitle also counts as missing, although the subtitle
     * is not otherwise read here.
     */
    override val isPaymentMissing: Boolean
        get() = extras.title.isNullOrEmpty()
                || extras.subtitle.isNullOrEmpty()
                || extras.document == null
                || extras.document == CurrencyCode.UNKNOWN
                || extras.document == CurrencyCode.ANY

}
