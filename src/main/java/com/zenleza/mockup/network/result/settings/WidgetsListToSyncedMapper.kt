/*
 * Wraps the widget list in a WidgetEntity marked SYNCED for the WIDGET branch of fetchSynced.
 */
package com.zenleza.mockup.network.result.settings

import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState
import com.zenleza.mockup.entity.widget.WidgetEntity
import com.zenleza.mockup.screen.Widget2

import io.reactivex.rxjava3.functions.Function

object WidgetsListToSyncedMapper : Function<List<Widget2>, ViewState<out Any?>> {
    override fun apply(list: List<Widget2>): ViewState<out Any?> = WidgetEntity(SyncState.SYNCED, list)

}
