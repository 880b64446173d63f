/*
 * Carries a nullable list of Widget2 in the ViewState form of sync state, value, data-type tag and
 * optional message, defaulting the tag to WIDGET.
 */
package com.zenleza.mockup.entity.widget

import com.zenleza.mockup.screen.Widget2
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState

class WidgetEntity(
        state: SyncState,
        value: List<Widget2>?,
        entity: SyncDataType = SyncDataType.WIDGET,
        message: String? = null
) : ViewState<List<Widget2>?>(state, value, entity, message) {

    // Builds a new entity of this type carrying the given values
    override fun copy(
            state: SyncState,
            value: List<Widget2>?,
            entity: SyncDataType,
            message: String?
    ): ViewState<List<Widget2>?> {
        // Each call yields a new WidgetEntity built from the given values rather than changing
        // this one.
        return WidgetEntity(state, value, entity, message)
    }
}
