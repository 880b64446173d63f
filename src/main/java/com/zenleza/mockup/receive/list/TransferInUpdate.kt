package com.zenleza.mockup.receive.list

import com.zenleza.mockup.mvp.arch.state.Stateful

/**
 * Received by [TransferInFragment].
 */
internal sealed class TransferInUpdate : Stateful {

    /**
     * List of available transfer types.
     */
    class ItemsUpdate(val items: List<TransferOutOption>) : TransferInUpdate()
}
