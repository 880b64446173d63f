/*
 * Wraps the limits list in a LimitsState marked SYNCED for the LIMITS branch of fetchSynced.
 */
package com.zenleza.mockup.network.result.settings

import com.zenleza.mockup.core.domain.model.common.Limit
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState
import com.zenleza.mockup.state.limits.LimitsState

import io.reactivex.rxjava3.functions.Function

object LimitsListToSyncedMapper : Function<List<Limit>, ViewState<out Any?>> {
    override fun apply(list: List<Limit>): ViewState<out Any?> = LimitsState(SyncState.SYNCED, list)
}
