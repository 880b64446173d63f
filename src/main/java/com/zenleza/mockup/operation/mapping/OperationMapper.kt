/*
 * Resolves per-operation limits and commission rates by turning an operation type into a key
 * through the subclass's two abstract lookups. Limits are fetched by backend code and rates by
 * tariff display name, from services located lazily. Any missing key or tariff yields an empty map
 * instead of null.
 */
package com.zenleza.mockup.operation.mapping

import com.zenleza.mockup.core.domain.model.common.CommissionItem
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.Limit
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.state.limits.LimitsSync
import com.zenleza.mockup.entity.tariffs.LookupSync
import com.zenleza.mockup.cardlimits.OperationType2

abstract class OperationMapper : RateRepository {
    /**
     * Lazy resolution defers the locator call until the first lookup, so the services need only be
     * registered before then.
     */
    private val limitService by lazy { DependencyLocator.resolve(LimitsSync::class.java, null, null) }
    private val commissionService by lazy { DependencyLocator.resolve(LookupSync::class.java, null, null) }

    override fun getLimits(operation: OperationType2): Map<CurrencyCode, Limit> =
            getBackendCode(operation)?.let(limitService::getLimitsByKey) ?: HashMap()

    override fun getRates(operation: OperationType2): Map<CurrencyCode, CommissionItem> {
        val displayName = getDisplayName(operation) ?: return HashMap()
        val tariff = commissionService.findByName(displayName)
        val rates = HashMap<CurrencyCode, CommissionItem>()
        if (tariff == null) return rates
        tariff.commission?.forEach { commission ->
            val items = commission.commissionItems
            // only the first item per currency is used
            if (items != null && items.size > 0) {
                // A later commission entry in the same currency overwrites an earlier one.
                rates[commission.currency] = items[0]
            }
        }
        return rates
    }

    abstract fun getBackendCode(operation: OperationType2): String?

    abstract fun getDisplayName(operation: OperationType2): String?
}
