/*
 * Wraps the tariff list in a TariffsEntity marked SYNCED for the TARIFFS branch of fetchSynced.
 */
package com.zenleza.mockup.network.result.settings

import com.zenleza.mockup.core.domain.model.common.Tariff
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState
import com.zenleza.mockup.entity.tariffs.TariffsEntity

import io.reactivex.rxjava3.functions.Function

object TariffsListToSyncedMapper : Function<List<Tariff>, ViewState<out Any?>> {
    override fun apply(list: List<Tariff>): ViewState<out Any?> = TariffsEntity(SyncState.SYNCED, list)

}
