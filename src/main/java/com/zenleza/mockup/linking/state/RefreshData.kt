/*
 * Payload of a successful refresh: all linked accounts, all payment limits and the account
 * selection.
 */
package com.zenleza.mockup.linking.state

import com.zenleza.mockup.linkedaccount.LinkedAccount
import com.zenleza.mockup.linkedaccount.PaymentLimits

class RefreshData(
        val allAccounts: List<LinkedAccount>,
        val allLimits: List<PaymentLimits>,
        val transferData: AccountSelection
)
