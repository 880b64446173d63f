/*
 * Pairs a transfer method with a flag saying whether it is available.
 */
package com.zenleza.mockup.transfer.freelancer.list

import com.zenleza.mockup.bankfield.help.TransferMethod

data class BindAccountData(
    val transferType: TransferMethod,
    val available: Boolean,
)
