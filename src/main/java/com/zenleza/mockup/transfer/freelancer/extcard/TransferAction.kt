/*
 * Lists the events of a card transfer screen: actions carrying a linked account, an amount that
 * may be null, or a currency, plus payload-free actions for confirm, close, cancel, dismiss and
 * retry.
 */
package com.zenleza.mockup.transfer.freelancer.extcard

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.linkedaccount.LinkedAccount

sealed class TransferAction {
    class AccountLinked(val linkedAccount: LinkedAccount) : TransferAction()
    class AmountEntered(val amount: Double?) : TransferAction()
    class CurrencyChanged(val currency: CurrencyCode) : TransferAction()
    class CurrencySelected(val currency: CurrencyCode) : TransferAction()

    /**
     * Payload-free actions are objects, so each is one shared instance.
     */
    object Confirm : TransferAction()
    object Close : TransferAction()
    object Cancel : TransferAction()
    object Dismiss : TransferAction()
    object Retry : TransferAction()
}
