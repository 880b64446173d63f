/*
 * Turns the service settings list into a ServiceAvailabilityState marked SYNCED, used by
 * fetchSynced for SERVICE_AVAILABILITY.
 */
package com.zenleza.mockup.network.result.settings

import com.zenleza.mockup.core.domain.model.common.ServiceSetting
import com.zenleza.mockup.state.availability.ServiceAvailabilityState
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState

import io.reactivex.rxjava3.functions.Function

object ServiceAvailabilityListToSyncedMapper :
    Function<List<ServiceSetting>, ViewState<out Any?>> {
    /**
     * The list arrives as emitted by ServiceAvailabilitySingleMapper.
     */
    override fun apply(
        list: List<ServiceSetting>
    ): ViewState<out Any?> = ServiceAvailabilityState(SyncState.SYNCED, list)

}
