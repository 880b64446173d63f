/*
 * Puts a nullable OrderStatus into the shared ViewState form, alongside its sync state, a
 * WEB_MONEY_BUSINESS tag by default and an optional message.
 */
package com.zenleza.mockup.entity.webmoney

import com.zenleza.mockup.model.OrderStatus
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState

class WebMoneyBusinessEntity(
        state: SyncState,
        value: OrderStatus?,
        entity: SyncDataType = SyncDataType.WEB_MONEY_BUSINESS,
        message: String? = null
) : ViewState<OrderStatus?>(state, value, entity, message) {

    // Builds a new entity of this type carrying the given values
    override fun copy(
            state: SyncState,
            value: OrderStatus?,
            entity: SyncDataType,
            message: String?
    ): ViewState<OrderStatus?> {
        // A fresh WebMoneyBusinessEntity here lets code that only sees ViewState derive new states
        // without losing the concrete type.
        return WebMoneyBusinessEntity(state, value, entity, message)
    }
}
