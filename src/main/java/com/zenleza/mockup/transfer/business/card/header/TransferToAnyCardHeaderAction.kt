/*
 * Lists the header's user actions: choosing a tab by index, or a balance to transfer from.
 */
package com.zenleza.mockup.transfer.business.card.header

import com.zenleza.mockup.core.domain.model.common.Balance

sealed class TransferToAnyCardHeaderAction {

    class SelectTabAction(val tabIndex: Int) : TransferToAnyCardHeaderAction()

    class SelectBalanceAction(val balance: Balance) : TransferToAnyCardHeaderAction()

}
