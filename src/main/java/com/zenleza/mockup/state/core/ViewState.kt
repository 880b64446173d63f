/*
 * Immutable snapshot of one synced entity: its sync state, value, entity tag and a message.
 */
package com.zenleza.mockup.state.core

abstract class ViewState<T>(
    val state: SyncState,
    val value: T,
    val entity: SyncDataType,
    @Transient val message: String?
) {

    /**
     * Inherited defaults let copy(state = SyncState.ERROR) keep the other three fields.
     */
    abstract fun copy(
        state: SyncState = this.state,
        value: T = this.value,
        entity: SyncDataType = this.entity,
        message: String? = this.message
    ) : ViewState<T>
}
