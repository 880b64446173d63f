/*
 * Defines a closed set of Stateful states that a transfer screen can show. Singletons mark the
 * start and the completion, and each other state carries one piece of data, such as accounts,
 * balances, currency, a text or a flag.
 */
package com.zenleza.mockup.transfer.freelancer.yandex

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.linkedaccount.LinkedAccount
import com.zenleza.mockup.linking.state.AccountSelection
import com.zenleza.mockup.mvp.arch.state.Stateful

internal sealed class TransferState : Stateful {
    object Initial : TransferState()
    object Completed : TransferState()

    /**
     * These are plain classes, not data classes, so two states holding equal values still compare
     * unequal. A change check by equality will not drop a repeated state.
     */
    class Amount(val amount: Double?) : TransferState()

    /**
     * The selectedPosition value is a plain Int, and nothing here ties it to the size of accounts.
     */
    class AccountsLoaded(
        val accounts: List<LinkedAccount>,
        val selectedPosition: Int
    ) : TransferState()

    class BalancesLoaded(val balances: List<Balance>) : TransferState()

    class Payload(val data: AccountSelection) : TransferState()

    class CurrencyChanged(val currency: CurrencyCode) : TransferState()

    /**
     * Texts in Caption, Hint, Footer, Warning and Title may be null. Notice, Message2, Code and
     * Reason always carry a non-null string.
     */
    class Caption(val text: String?) : TransferState()
    class Hint(val text: String?) : TransferState()
    class Footer(val text: String?) : TransferState()

    class Warning(val text: String?) : TransferState()
    class Title(val text: String?) : TransferState()
    class Notice(val text: String) : TransferState()

    class CurrencySelected(
        val currency: CurrencyCode,
        val primary: Boolean = false
    ) : TransferState()

    class Code(val value: String) : TransferState()
    class Message2(val text: String) : TransferState()
    class Reason(val value: String) : TransferState()

    class Enabled(val enabled: Boolean) : TransferState()
}
