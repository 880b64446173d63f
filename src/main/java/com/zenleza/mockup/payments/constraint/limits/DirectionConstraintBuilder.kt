/*
 * Builds constraints for a transfer-direction row. The active list is just the base class's empty
 * shimmer. The inactive list first sends the row's item to PaymentService.updateDraft. It then
 * uses the returned payment info to request a tariff constraint, limit rows and operation limit
 * items together. DirectionItemsZipper puts the tariff first, then the limit rows, then the
 * operation limits.
 */
package com.zenleza.mockup.payments.constraint.limits

import com.zenleza.mockup.antifraud.DetailRow
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.payments.constraint.ListItem as ConstraintItem
import com.zenleza.mockup.transfer.PaymentService
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function3
import java.security.InvalidParameterException

/**
 * Constraint builder for transfer direction
 */
class DirectionConstraintBuilder(private val extras: DetailRow.ItemHolder,
                                 private val interactor: PaymentService = DependencyLocator.resolve(PaymentService::class.java, null, null)) : ConstraintPresenterBase(){

    override fun getActiveConstraints(): Single<List<ConstraintItem>> {
        return getEmptyShimmer()
    }

    override fun getInactiveConstraints(): Single<List<ConstraintItem>> =
            if (isInputInvalid()) {
                Single.error(InvalidParameterException())
            } else {
                val item = extras.item
                Preconditions.checkNotNull(item)
                // Nothing inside flatMap runs until updateDraft emits, and an error from it ends
                // the whole Single.
                interactor.updateDraft(item!!).flatMap { paymentInfo ->
                    val tariffConstraint = getTariffConstraint(paymentInfo.operationTypeName ?: "", extras.item?.from?.currency ?: CurrencyCode.UNKNOWN)
                    val operationLimitItems = getOperationLimitItems(paymentInfo.limitDestination ?: "")
                    val limitRows = getLimitRows(paymentInfo.limitDestination ?: "", extras.item?.to?.currency ?: CurrencyCode.UNKNOWN)
                    Single.zip(tariffConstraint,
                            limitRows,
                            operationLimitItems,
                            DirectionItemsZipper())
                }
            }

    /**
     * Only a missing item counts as invalid; names and currencies are defaulted later rather than
     * checked here.
     */
    fun isInputInvalid() = extras.item == null

    /**
     * Direction items zipper
     */
    private class DirectionItemsZipper : Function3<ConstraintItem, List<ConstraintItem>, List<ConstraintItem>, List<ConstraintItem>> {
        override fun apply(t1: ConstraintItem,
                           t2: List<ConstraintItem>,
                           t3: List<ConstraintItem>): List<ConstraintItem> {
            return listOf(t1)
                    .plus(t2)
                    .plus(t3)
        }
    }
}
