/*
 * Stores the limit list for SyncDataType.LIMITS and can return the limits for one destination,
 * keyed by currency.
 */
package com.zenleza.mockup.sync

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.Limit
import com.zenleza.mockup.state.source.SyncStorage
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.limits.LimitsSync

class LimitsRepo(syncDb: SyncStorage) : SyncRepository<List<Limit>>(syncDb, SyncDataType.LIMITS), LimitsSync {

    /**
     * A null or empty key, a missing list, or an empty list each give a new empty map.
     */
    override fun getLimitsByKey(key: String?): Map<CurrencyCode?, Limit> {
        if (key == null || key.isEmpty()) return HashMap()
        val limits = get().value
        if (limits == null || limits.isEmpty()) return HashMap()
        val map = HashMap<CurrencyCode?, Limit>()
        for (limit in limits) {
            if (key.equals(limit.destination, ignoreCase = true))
                // The match ignores case, and a later limit with the same currency replaces an
                // earlier one: two "ABC" limits in one currency leave only the second.
                map[limit.currency] = limit
        }
        return map
    }
}
