/*
 * Supplies the sheet for one payment draft held in an ItemHolder. While loading it shows the
 * shared shimmer with two limit placeholders. The final list refreshes the draft through
 * PaymentService, then zips the fee row, the min/max rows and the operation limits, all built from
 * the returned payment.
 */
package com.zenleza.mockup.payments.constraint.limits

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.transfer.PaymentService
import com.zenleza.mockup.antifraud.DetailRow.ItemHolder
import com.zenleza.mockup.payments.constraint.ListItem
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function3
import java.security.InvalidParameterException

class PaymentConstraints(
    private val extras: ItemHolder,
    private val interactor: PaymentService = DependencyLocator.resolve(PaymentService::class.java, null, null)
) : ConstraintPresenterBase() {

    override fun getActiveConstraints(): Single<List<ListItem>> = getFullListShimmer(2)

    override fun getInactiveConstraints(): Single<List<ListItem>> {

        return when {
            // With no item in the holder, the Single fails at once with InvalidParameterException
            // and the service is not called.
            isPaymentMissing -> Single.error(InvalidParameterException())
            else -> {
                val item = extras.item
                item.requireNotNull()
                interactor
                    .updateDraft(item!!)
                    .flatMap { payment ->
                        val tempLimitItem = PaymentConstraintMapper().buildConstraintItem(payment)
                        val limits = getOperationLimitItems(payment.limitDestination.orEmpty())

                        // The rows use the draft's destination currency, while the fee row uses
                        // the source currency; a null limitDestination becomes an empty key.
                        val rows = getLimitRows(
                            payment.limitDestination.orEmpty(),
                            extras.item?.to?.currency ?: CurrencyCode.UNKNOWN)

                        // zip emits only after all three succeed, and an error from any one of
                        // them fails the whole list.
                        Single.zip(tempLimitItem, rows, limits, ItemsZipper())
                    }
            }
        }
    }

    /** Joins the fee item, the limit rows and the operation limits into one list. */
    class ItemsZipper : Function3<ListItem, List<ListItem>, List<ListItem>, List<ListItem>> {

        override fun apply(
            item: ListItem,
            limits: List<ListItem>,
            fee: List<ListItem>): List<ListItem> {
            // The order is the fee item, then the min/max rows, then the operation limits,
            // following the argument order given to zip.
            return mutableListOf<ListItem>().apply {
                add(item)
                addAll(limits)
                addAll(fee)
            }
        }
    }

    override val isPaymentMissing get() = extras.item == null

}
