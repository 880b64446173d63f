/*
 * Sync snapshot for the limits list; a null value is allowed, and the entity tag defaults to
 * LIMITS.
 */
package com.zenleza.mockup.state.limits

import com.zenleza.mockup.core.domain.model.common.Limit
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState

class LimitsState(
    state: SyncState,
    value: List<Limit>?,
    entity: SyncDataType = SyncDataType.LIMITS,
    message: String? = null
) : ViewState<List<Limit>?>(state, value, entity, message) {

    /**
     * Builds a new LimitsState so the original snapshot stays unchanged.
     */
    override fun copy(
        state: SyncState,
        value: List<Limit>?,
        entity: SyncDataType,
        message: String?
    ): ViewState<List<Limit>?> = LimitsState(state, value, entity, message)

}
