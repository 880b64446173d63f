/*
 * Wraps an already unwrapped list of external cards in an ExternalCardsState marked SYNCED, the
 * last step of fetchSynced for EXTERNAL_CARDS.
 */
package com.zenleza.mockup.network.result.settings

import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState
import com.zenleza.mockup.state.external.ExternalCardsState

import io.reactivex.rxjava3.functions.Function

object ExternalCardsListToSyncedMapper : Function<List<ExternalCard>, ViewState<out Any?>> {
    override fun apply(list: List<ExternalCard>): ViewState<out Any?> = ExternalCardsState(SyncState.SYNCED, list)

}
