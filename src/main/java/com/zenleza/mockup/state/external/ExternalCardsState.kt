/*
 * Wraps a nullable list of external cards with its sync state, tagging it EXTERNAL_CARDS by
 * default.
 */
package com.zenleza.mockup.state.external

import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState

class ExternalCardsState(
    state: SyncState,
    value: List<ExternalCard>?,
    entity: SyncDataType = SyncDataType.EXTERNAL_CARDS,
    message: String? = null
) : ViewState<List<ExternalCard>?>(state, value, entity, message) {


    /**
     * Overrides cannot restate defaults, so callers get ViewState's defaults and receive a fresh
     * ExternalCardsState.
     */
    override fun copy(state: SyncState, value: List<ExternalCard>?, entity: SyncDataType, message: String?): ViewState<List<ExternalCard>?> =
        ExternalCardsState(state, value, entity, message)
}
