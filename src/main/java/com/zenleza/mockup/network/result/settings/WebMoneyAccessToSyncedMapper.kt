/*
 * Turns the StatusResponse from the WEB_MONEY_BUSINESS branch into a WebMoneyBusinessEntity marked
 * SYNCED and keeps only its status.
 */
package com.zenleza.mockup.network.result.settings

import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState
import com.zenleza.mockup.entity.webmoney.WebMoneyBusinessEntity
import com.zenleza.mockup.model.StatusResponse

import io.reactivex.rxjava3.functions.Function

object WebMoneyAccessToSyncedMapper : Function<StatusResponse, ViewState<out Any?>> {
    /**
     * After a 422 this is the status of the default-constructed StatusResponse.
     */
    override fun apply(response: StatusResponse): ViewState<out Any?> =
        WebMoneyBusinessEntity(SyncState.SYNCED, response.status)

}
