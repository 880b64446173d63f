/*
 * Wraps the whole NotificationsResponse, not a list, in a NotificationsEntity marked SYNCED,
 * because fetch applies no unwrapping mapper for this type.
 */
package com.zenleza.mockup.network.result.settings

import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState
import com.zenleza.mockup.entity.notifications.NotificationsEntity
import com.zenleza.mockup.model.NotificationsResponse

import io.reactivex.rxjava3.functions.Function

object UserNotificationsToSyncedMapper : Function<NotificationsResponse, ViewState<out Any?>> {
    override fun apply(
        notifications: NotificationsResponse
    ): ViewState<out Any?> = NotificationsEntity(SyncState.SYNCED, notifications)

}
