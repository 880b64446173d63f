/*
 * Wraps a nullable list of VerificationRequest as a ViewState, pairing it with its sync state, a
 * VERIFICATION tag by default and an optional message.
 */
package com.zenleza.mockup.entity.verification

import com.zenleza.mockup.core.domain.model.common.VerificationRequest
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState

class VerificationEntity(
        state: SyncState,
        value: List<VerificationRequest>?,
        entity: SyncDataType = SyncDataType.VERIFICATION,
        message: String? = null
) : ViewState<List<VerificationRequest>?>(state, value, entity, message) {

    // Builds a new entity of this type carrying the given values
    override fun copy(
            state: SyncState,
            value: List<VerificationRequest>?,
            entity: SyncDataType,
            message: String?
    ): ViewState<List<VerificationRequest>?> {
        // Every argument passes straight through, so the caller's tag, not the VERIFICATION
        // default, ends up on the new instance.
        return VerificationEntity(state, value, entity, message)
    }
}
