/*
 * Holds the sync state of the service-availability settings list, defaulting its entity tag to
 * SERVICE_AVAILABILITY and its message to null.
 */
package com.zenleza.mockup.state.availability

import com.zenleza.mockup.core.domain.model.common.ServiceSetting
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState

class ServiceAvailabilityState(
    state: SyncState,
    value: List<ServiceSetting>?,
    entity: SyncDataType = SyncDataType.SERVICE_AVAILABILITY,
    message: String? = null
) : ViewState<List<ServiceSetting>?>(state, value, entity, message) {


    /**
     * Returns a new instance rather than mutating, so ViewState.copy defaults keep untouched
     * fields.
     */
    override fun copy(state: SyncState, value: List<ServiceSetting>?, entity: SyncDataType, message: String?): ViewState<List<ServiceSetting>?> {
        return ServiceAvailabilityState(state, value, entity, message)
    }
}
