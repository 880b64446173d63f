/*
 * Stores the notifications response for SyncDataType.USER_NOTIFICATIONS and adds an enabled flag
 * and a counter.
 */
package com.zenleza.mockup.sync

import com.zenleza.mockup.model.NotificationsResponse
import com.zenleza.mockup.state.source.SyncStorage
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.entity.notifications.SyncSettings

class NotificationsRepo(syncDb: SyncStorage) : SyncRepository<NotificationsResponse>(syncDb, SyncDataType.USER_NOTIFICATIONS), SyncSettings {
    /**
     * The counter and the flag live only in this object and never pass through syncDb, so a new
     * instance starts at 0 and false.
     */
    private var pendingCount: Int = 0
    private var enabled: Boolean = false

    override fun isEnabled(): Boolean = enabled

    override fun setEnabled(value: Boolean) {
        this.enabled = value
    }

    override fun getCounter(): Int = pendingCount

    override fun setCounter(value: Int) {
        this.pendingCount = value
    }
}
