/*
 * Pairs one currency with the bank accounts that hold its requisites.
 */
package com.zenleza.mockup.receive.bank

import com.zenleza.mockup.account.model.BankAccount
import com.zenleza.mockup.core.domain.model.common.CurrencyCode

class CurrencyRequisites(
		val currency: CurrencyCode,
		val requisites: List<BankAccount>
)
