/*
 * User intents for the bank screen, either reloading the accounts or switching the selected
 * currency.
 */
package com.zenleza.mockup.receive.bank

import com.zenleza.mockup.core.domain.model.common.CurrencyCode

sealed class FromBankAction {
	object Reload : FromBankAction()
	class CurrencyChanged(val currency: CurrencyCode) : FromBankAction()
}
