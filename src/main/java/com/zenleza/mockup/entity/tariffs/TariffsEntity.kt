/*
 * Carries a nullable list of Tariff through the shared ViewState shape, holding sync state, value,
 * data-type tag and optional message, with TARIFFS as the default tag.
 */
package com.zenleza.mockup.entity.tariffs

import com.zenleza.mockup.core.domain.model.common.Tariff
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState

class TariffsEntity(
        state: SyncState,
        value: List<Tariff>?,
        entity: SyncDataType = SyncDataType.TARIFFS,
        message: String? = null
) : ViewState<List<Tariff>?>(state, value, entity, message) {

    // Builds a new entity of this type carrying the given values
    override fun copy(
            state: SyncState,
            value: List<Tariff>?,
            entity: SyncDataType,
            message: String?
    ): ViewState<List<Tariff>?> {
        // Returning the subclass keeps the tariff type when a new state is derived from this one.
        return TariffsEntity(state, value, entity, message)
    }
}
