/*
 * Stores the user for SyncDataType.USER and can give that user's first wallet.
 */
package com.zenleza.mockup.sync

import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.state.source.SyncStorage
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.entity.user.ProfileSource

class UserRepo(syncDb: SyncStorage) : SyncRepository<User>(syncDb, SyncDataType.USER), ProfileSource {

    /**
     * The result is null when there is no user, when walletList is null or when it is empty.
     */
    override fun getLimit(): Wallet? = get().value?.walletList?.firstOrNull()
}
