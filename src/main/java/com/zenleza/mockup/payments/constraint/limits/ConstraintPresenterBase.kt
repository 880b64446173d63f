/*
 * Builds the rows of a fee-and-limits bottom sheet as RxJava Singles for subclasses to combine.
 * The shimmer methods give placeholder lists, with the header and fee placeholder first and the
 * limit placeholders after them. Real rows come from three sources held as constructor fields: the
 * tariff lookup gives the fee item, the limits sync gives the min/max rows, and the limit
 * repository, through the formatter, gives the operation limit rows. The fee and min/max methods
 * wrap their work in Single.defer, so the synced lists are read when the Single is subscribed, not
 * when the method is called.
 */
package com.zenleza.mockup.payments.constraint.limits

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.Tariff
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.state.limits.LimitsSync
import com.zenleza.mockup.entity.tariffs.LookupSync
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.limits.calc.Money
import com.zenleza.mockup.payments.constraint.ConstraintFormatter
import com.zenleza.mockup.payments.constraint.ConstraintLimitFormatter
import com.zenleza.mockup.payments.constraint.FeeConstraint
import com.zenleza.mockup.payments.constraint.FeeShimmerConstraint
import com.zenleza.mockup.payments.constraint.HeaderItem
import com.zenleza.mockup.payments.constraint.LimitItem
import com.zenleza.mockup.payments.constraint.LimitRepository
import com.zenleza.mockup.payments.constraint.LimitShimmerConstraint
import com.zenleza.mockup.payments.constraint.ListItem
import com.zenleza.mockup.payments.constraint.OperationLimitsRepositoryImpl
import com.zenleza.mockup.resources5.StringResources.constraint_limit_no_set
import com.zenleza.mockup.resources5.StringResources.content_common_limits_max
import com.zenleza.mockup.resources5.StringResources.content_common_limits_min
import com.zenleza.mockup.resources5.StringResources.content_constraint_bottom_sheet_title
import io.reactivex.rxjava3.core.Single
import java.text.DecimalFormat

/**
 * Each default is built or resolved from DependencyLocator at construction time, so a subclass
 * that calls the no-argument constructor gets the located instances.
 */
abstract class ConstraintPresenterBase(

    private val interactor: LimitRepository = OperationLimitsRepositoryImpl(),

    private val limitPresenter: ConstraintFormatter = ConstraintLimitFormatter(),

    private val tariffsRepository: LookupSync = DependencyLocator.resolve(LookupSync::class.java, null, null),

    private val limitsRepository: LimitsSync = DependencyLocator.resolve(LimitsSync::class.java, null, null)

) : ConstraintSource {

    /**
     * Returns the header, one fee placeholder and then count limit placeholders, so the default
     * count of 5 gives 7 items and a count of 2 gives 4.
     */
    fun getFullListShimmer(count: Int = 5): Single<List<ListItem>> {
        val header = HeaderItem(getString(content_constraint_bottom_sheet_title))
        val fee = FeeShimmerConstraint.INSTANCE
        val limits = MutableList<ListItem>(count) { LimitShimmerConstraint.INSTANCE }

        return Single.just(listOf(header, fee) + limits)
    }

    /**
     * Payment data the sheet needs is absent; subclasses that need it say when.
     */
    open val isPaymentMissing: Boolean
        get() = false

    /**
     * Gives the same list as getFullListShimmer with its default count, header included.
     */
    fun getEmptyShimmer(): Single<List<ListItem>> = getFullListShimmer()

    /**
     * Gives only three limit placeholders, with no header or fee row.
     */
    fun shimmer(): Single<List<ListItem>> = getLimitsShimmer()

    fun getLimitsShimmer(count: Int = 3): Single<List<ListItem>> {
        val limits = MutableList<ListItem>(count) { LimitShimmerConstraint.INSTANCE }
        return Single.just(limits)
    }

    /**
     * Looks up the tariff by key, takes its commission for the currency and uses the first
     * commission item; a missing tariff, commission or item gives a fee with "0%" and null
     * amounts.
     */
    fun getTariffConstraint(tariffKey: String, currency: CurrencyCode): Single<out ListItem> = Single.defer {
        val tariff = findTariffByName(tariffKey)
        val operation = tariff?.findCommission(currency)
        val feeItem = operation?.commissionItems?.firstOrNull()
            ?: return@defer Single.just(FeeConstraint(null, "0%", null, null))

        // The fixed, minimum and maximum amounts each reach the FeeConstraint only when they are
        // greater than zero after roundToCents; otherwise that slot is null.
        val fixed = Money(feeItem.fix).roundToCents()
        val minimum = Money(feeItem.min).roundToCents()
        val max = Money(feeItem.max).roundToCents()

        // Zero and multiples of 10 print with no decimals, so 20.0 gives "20%"; other values keep
        // up to two decimals, so 1.5 gives "1.5%".
        val feePercent = if (feeItem.percent == 0.0 || feeItem.percent % 10 == 0.0)
            "${DecimalFormat("#").format(feeItem.percent)}%"
        else
                "${DecimalFormat("#.##").format(feeItem.percent)}%"
                Single.just(
                    FeeConstraint(
                        fixed
                            .takeIf { it.isGreaterThan(Money.ZERO) }
                            ?.run { MoneyFormatter.formatAmountAuto(toDouble(), currency) },
                        feePercent,
                        minimum
                            .takeIf { it.isGreaterThan(Money.ZERO) }
                            ?.run { MoneyFormatter.formatAmountAuto(toDouble(), currency) },
                        max
                            .takeIf { it.isGreaterThan(Money.ZERO) }
                            ?.run { MoneyFormatter.formatAmountAuto(toDouble(), currency)})
                )
    }

    /**
     * Always returns exactly two rows, minimum first and then maximum, built from the first synced
     * limit whose currency and destination both match.
     */
    fun getLimitRows(limitKey: String, currency: CurrencyCode): Single<List<ListItem>> = Single.defer {
        val items = mutableListOf<ListItem>()

        val isLimitExists = limitsRepository.get().value?.firstOrNull {
            it.currency == currency && it.destination == limitKey
        }

        when (isLimitExists) {
            null -> {
                val minimum = LimitItem(
                    title = getString(content_common_limits_min),
                    value = getString(constraint_limit_no_set))

                val maximum = LimitItem(
                    title = getString(content_common_limits_max),
                    value = getString(constraint_limit_no_set))

                items.add(minimum); items.add(maximum)
            }

            else -> {
                // A bound of zero or below counts as unset, so min 0 and max 500 give the not-set
                // string and the formatted 500.
                val minimum = LimitItem(
                    title = getString(content_common_limits_min),
                    value = if (isLimitExists.min > 0)
                        MoneyFormatter.formatAmountAuto(isLimitExists.min, currency)
                    else
                        getString(constraint_limit_no_set))

                val maximum = LimitItem(
                    title = getString(content_common_limits_max),
                    value = if (isLimitExists.max > 0)
                        MoneyFormatter.formatAmountAuto(isLimitExists.max, currency)
                    else
                        getString(constraint_limit_no_set))

                items.add(minimum); items.add(maximum)
            }
        }

        return@defer Single.just(items.toList())
    }

    /**
     * Each pair from the formatter becomes a row, with first as the title and second as the value;
     * the formatter is always given CurrencyCode.USD.
     */
    fun getOperationLimitItems(limitKey: String): Single<List<ListItem>> =
        interactor
            .findLimitsByType(limitKey)
            .flatMap {
                CurrencyCode.USD.run {
                    Single.just(
                        limitPresenter.formatConstraints(this, it)
                            .map { item -> LimitItem(item.first, item.second) }
                    )
                }
            }

    /**
     * A null or empty name returns null without reading the repository; otherwise the first tariff
     * whose operationTypeName matches, ignoring case, is returned, and a null synced list also
     * gives null.
     */
    private fun findTariffByName(name: String?): Tariff? {
        if (name.isNullOrEmpty()) {
            return null
        }
        return tariffsRepository.get().value?.firstOrNull {
            name.equals(it.operationTypeName, true)
        }
    }
}
