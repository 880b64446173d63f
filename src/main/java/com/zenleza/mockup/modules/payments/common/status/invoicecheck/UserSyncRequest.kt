/*
 * Fetches the current user, waiting through UserSyncDelayed while the app is locked. It unwraps
 * the holder with successOrError and stores the result in the profile source as SYNCED.
 */
package com.zenleza.mockup.modules.payments.common.status.invoicecheck

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.core.domain.model.common.User
import io.reactivex.rxjava3.core.Single

class UserSyncRequest(private val userRepository: ProfileSource) : ApiResponseHandler2(), AsyncMapper<Unit, User> {

    override fun execute(inputData: Unit): Single<User> {
        val request = rest.user
        return Single.defer(UserSyncDelayed<User>(this, request, true, User::class.java))
                .flatMap {
                    successOrError(it)
                }.flatMap {
                    // Runs only for a value that passed successOrError. An error skips this step,
                    // so the repository is written only after a successful fetch.
                    userRepository.set(UserEntity(SyncState.SYNCED, it))
                    Single.just(it)
                }
    }

}
