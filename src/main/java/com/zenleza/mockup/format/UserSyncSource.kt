/*
 * Exposes ProfileSource.untilFetched as the status stream and starts a sync of the USER data type
 * on every subscription, so each observer also triggers a refresh.
 */
package com.zenleza.mockup.format

import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.entity.user.ProfileSource

class UserSyncSource(private val sync: SyncManager, private val repository: ProfileSource) : StatusSource {

    override fun observeStatus() = repository.untilFetched().doOnSubscribe {
        // Requests a USER sync when the single is subscribed.
        sync.sync(SyncDataType.USER)
    }

}
