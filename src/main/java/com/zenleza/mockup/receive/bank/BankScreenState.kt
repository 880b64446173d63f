/*
 * Lists the states the bank screen can emit: loaded per-currency requisites, an error whose
 * message may be null, or a selected currency.
 */
package com.zenleza.mockup.receive.bank

import com.zenleza.mockup.core.domain.model.common.CurrencyCode as Currency
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class BankScreenState : Stateful {
    class AccountsLoaded constructor(val accounts: List<CurrencyRequisites>) : BankScreenState()
    class ErrorMessage constructor(val message: String?): BankScreenState()
    class CurrencySelected constructor(val currency: Currency): BankScreenState()
}
