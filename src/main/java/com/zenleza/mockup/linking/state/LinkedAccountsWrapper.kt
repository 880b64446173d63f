/*
 * Data class bundling bank transfer templates, linked accounts and payment limits, with value
 * equality and copy.
 */
package com.zenleza.mockup.linking.state

import com.zenleza.mockup.linkedaccount.LinkedAccount
import com.zenleza.mockup.linkedaccount.PaymentLimits
import com.zenleza.mockup.template.TransferTemplate

data class LinkedAccountsWrapper(
        val bankTemplates: List<TransferTemplate>,
        val linkedAccounts: List<LinkedAccount>,
        val limits: List<PaymentLimits>
)
