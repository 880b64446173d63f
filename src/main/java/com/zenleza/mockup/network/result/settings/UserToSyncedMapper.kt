/*
 * Wraps the fetched User in a UserEntity marked SYNCED for the USER branch of fetchSynced.
 */
package com.zenleza.mockup.network.result.settings

import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState
import com.zenleza.mockup.entity.user.UserEntity

import io.reactivex.rxjava3.functions.Function

object UserToSyncedMapper : Function<User, ViewState<out Any?>> {
    override fun apply(user: User): ViewState<out Any?> = UserEntity(SyncState.SYNCED, user)

}
