/*
 * Holds an optional User inside the common ViewState wrapper of sync state, value, data-type tag
 * and message, tagged USER unless a caller picks another.
 */
package com.zenleza.mockup.entity.user

import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState

/**
 * Because message defaults to null, a plain state needs only state and value.
 */
class UserEntity(
        state: SyncState,
        value: User?,
        entity: SyncDataType = SyncDataType.USER,
        message: String? = null
) : ViewState<User?>(state, value, entity, message) {

    // Builds a new entity of this type carrying the given values
    override fun copy(
            state: SyncState,
            value: User?,
            entity: SyncDataType,
            message: String?
    ): ViewState<User?> {
        return UserEntity(state, value, entity, message)
    }
}
