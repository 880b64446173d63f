/*
 * Stores the tariff list for SyncDataType.TARIFFS and can look up one tariff by operation type.
 */
package com.zenleza.mockup.sync

import com.zenleza.mockup.core.domain.model.common.Tariff
import com.zenleza.mockup.state.source.SyncStorage
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.entity.tariffs.LookupSync

class TariffsRepo(syncDb: SyncStorage) : SyncRepository<List<Tariff>>(syncDb, SyncDataType.TARIFFS), LookupSync {

    /**
     * Returns the first tariff whose operationTypeName matches, ignoring case, and null when the
     * list is missing, empty or has no match.
     */
    override fun findByName(operationType: String): Tariff? {
        val currencies = get().value
        if (currencies != null && !currencies.isEmpty()) {
            for (currency in currencies) {
                if (operationType.equals(currency.operationTypeName, ignoreCase = true))
                    return currency
            }
        }
        return null
    }
}
