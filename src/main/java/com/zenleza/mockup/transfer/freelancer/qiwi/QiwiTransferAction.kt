/*
 * Lists the user intents a Qiwi transfer screen can send, from currency, amount, identity, phone
 * and code input to the Submit, Cancel and Retry commands.
 */
package com.zenleza.mockup.transfer.freelancer.qiwi

import com.zenleza.mockup.core.domain.model.common.CurrencyCode

sealed class QiwiTransferAction {
    class ChangeCurrency(val currency: CurrencyCode) : QiwiTransferAction()
    /**
     * A null amount is allowed.
     */
    class ChangeAmount(val amount: Double?) : QiwiTransferAction()

    class ChangeTargetCurrency(val currency: CurrencyCode) : QiwiTransferAction()
    class SetIdentity(val identity: String) : QiwiTransferAction()

    /**
     * Only the source currency may be null; currencyTo is always required.
     */
    class ChangeCurrencyPair(val currency: CurrencyCode?, val currencyTo: CurrencyCode) : QiwiTransferAction()
    class SetInput(val value: String) : QiwiTransferAction()

    class SetPhone(val value: String): QiwiTransferAction()
    class SetCode(val value: String): QiwiTransferAction()
    object Submit: QiwiTransferAction()

    object Cancel: QiwiTransferAction()
    object Retry: QiwiTransferAction()
}
