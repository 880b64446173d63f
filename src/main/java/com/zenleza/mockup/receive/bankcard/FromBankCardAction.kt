/*
 * Actions the bank card receive view sends to its view model: a chosen currency or tab index.
 */
package com.zenleza.mockup.receive.bankcard

import com.zenleza.mockup.core.domain.model.common.CurrencyCode

sealed class FromBankCardAction {
    class SetCurrencyAction(val currency: CurrencyCode) : FromBankCardAction()
    class SetIndexAction(val index: Int) : FromBankCardAction()
}
