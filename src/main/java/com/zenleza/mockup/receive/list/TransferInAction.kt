package com.zenleza.mockup.receive.list

/**
 * User action sent to [TransferInViewModel].
 */
internal sealed class TransferInAction {

    /**
     * type must be a key of methodByAction, or onSelect fails.
     */
    class SelectAction(val type: TransferOutOption) : TransferInAction()
}
