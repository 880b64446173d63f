/*
 * Wraps a nullable NotificationsResponse in the shared ViewState shape of sync state, value,
 * data-type tag and optional message, tagged USER_NOTIFICATIONS by default.
 */
package com.zenleza.mockup.entity.notifications

import com.zenleza.mockup.model.NotificationsResponse
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState

class NotificationsEntity(
        state: SyncState,
        value: NotificationsResponse?,
        entity: SyncDataType = SyncDataType.USER_NOTIFICATIONS,
        message: String? = null
) : ViewState<NotificationsResponse?>(state, value, entity, message) {

    // Builds a new entity of this type carrying the given values
    override fun copy(
            state: SyncState,
            value: NotificationsResponse?,
            entity: SyncDataType,
            message: String?
    ): ViewState<NotificationsResponse?> {
        // copy builds through this constructor, so a derived state stays a NotificationsEntity and
        // keeps whatever entity tag the caller passes in, not the default.
        return NotificationsEntity(state, value, entity, message)
    }
}
