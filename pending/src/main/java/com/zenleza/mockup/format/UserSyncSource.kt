package com.zenleza.mockup.format

import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.entity.user.ProfileSource

class UserSyncSource(private val sync: SyncManager, private val repository: ProfileSource) : StatusSource {

    override fun observeStatus() = repository.untilFetched().r {
        // Requests a USER sync inside the block given to r.
        sync.sync(SyncDataType.USER)
    }

}
