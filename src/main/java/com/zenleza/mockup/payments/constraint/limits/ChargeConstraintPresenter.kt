/*
 * Builds the constraint lists shown for a charge row. The active list holds a header, a fee entry
 * that shows the row's amount as a percentage, limit rows for the row's title and currency
 * document, and shimmer items. The inactive list holds operation limit items built from the row's
 * note. Both lists are returned as Singles. The active one fails with InvalidParameterException
 * when isPaymentMissing reports a missing title or an unusable document, while the inactive one
 * depends only on the note.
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
import io.reactivex.rxjava3.functions.Function
import java.security.InvalidParameterException
import java.text.DecimalFormat

class ChargeConstraintPresenter(private val extras: DetailRow.ChargeRow)
 : ConstraintPresenterBase() {

    override fun getActiveConstraints(): Single<List<ConstraintItem>>
        {
            if (isPaymentMissing) {
                return Single.error(InvalidParameterException())
            }

            // Flattens the zipped lists of constraint items into a single list
            @Suppress("UNCHECKED_CAST")
            val toListTransform = Function<Array<Any>, List<ConstraintItem>> { items ->
                val temp = mutableListOf<ConstraintItem>()

                // Each zipped element is one of the source lists, and they are appended in source
                // order, so for example [[header], [fee], limits, shimmer] becomes one flat list.
                items.forEach {
                    temp.addAll(it as List<ConstraintItem>)
                }

                temp
            }

            val title = extras.title
            // isPaymentMissing has already rejected a null or empty title and a null document, so
            // these checks are expected to pass here.
            ensureNotNull(title)
            val document = extras.document
            ensureNotNull(document)

            // zip waits for all four sources, and one failing source fails the whole result; the
            // array handed to the transform keeps source order, so the header always comes first
            // and shimmer items last.
            return Single.zip(
                    mutableListOf(
                            Single.just(
                                    listOf(
                                            HeaderConstraint(ResourceUtils.getString(StringResources.content_constraint_bottom_sheet_title))
                                    )
                            ),
                            Single.just(
                                    listOf(
                                            FeeConstraint(null, formatPercent(extras.amount), null, null)
                                    )
                            ),
                            getLimitRows(title, document),
                            shimmer()
                    ),
                    toListTransform
            )
        }

    override fun getInactiveConstraints(): Single<List<ConstraintItem>>
        {
            // A null or empty note yields an empty list rather than an error, unlike the active
            // list.
            return if (extras.note.isNullOrEmpty()) {
                Single.just(listOf())
            }
            else {
                val note = extras.note
                ensureNotNull(note)
                getOperationLimitItems(note)
            }
        }

    /**
     * UNKNOWN and ANY are treated like a null document, so only a concrete currency code passes.
     */
    override val isPaymentMissing: Boolean
        get() = extras.title.isNullOrEmpty() || extras.document == null
                || extras.document == CurrencyCode.UNKNOWN
                || extras.document == CurrencyCode.ANY

    private fun formatPercent(amount: Double): String {
        // Whole amounts drop the fraction, so 5.0 gives "5%", while 2.456 goes through "#.##" and
        // gives "2.46%"; the decimal separator follows the default locale.
        if (amount == 0.0 || amount % 1 == 0.0) {
            val formatted = DecimalFormat("#")

            return "${formatted.format(amount)}%"
        }
        else {
            val formated = DecimalFormat("#.##")

            return "${formated.format(amount)}%"
        }
    }

}
