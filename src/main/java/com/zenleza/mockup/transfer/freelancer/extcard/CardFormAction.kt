/*
 * Declares the events a card form can receive, both values typed by the user (card number, holder
 * name, expiry, CVV, PIN, phone, amount, toggles) and data arriving from loading (balances,
 * currencies, transfer data). Each event is a class that only holds its payload. Parameters that
 * default to null let an event be created without a value.
 */
package com.zenleza.mockup.transfer.freelancer.extcard

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.linking.state.AccountSelection

/**
 * Because the class is sealed, a when over CardFormAction can be exhaustive, so adding a subclass
 * makes every such when expression handle it.
 */
sealed class CardFormAction : Stateful {
    class CardNumberEntered(val cardNumber: String) : CardFormAction()
    class SaveToggled(val saveEnabled: Boolean) : CardFormAction()
    class HolderNameEntered(val holderName: String?) : CardFormAction()
    class BalancesLoaded(val balances: List<Balance>) : CardFormAction()
    class CurrencySet(val currency: CurrencyCode) : CardFormAction()
    class CurrencyLoaded(val currency: CurrencyCode) : CardFormAction()
    class CurrenciesLoaded(val currencies: List<CurrencyCode>) : CardFormAction()

    class FlagToggled(val flag: Boolean) : CardFormAction()
    class AmountChanged(val amount: Double? = null) : CardFormAction()
    class ExpiryEntered(val expiry: String? = null) : CardFormAction()
    class CvvEntered(val cvv: String? = null) : CardFormAction()
    class PinEntered(val pin: String? = null) : CardFormAction()
    class PhoneEntered(val phone: String? = null) : CardFormAction()
    class ItemIdSelected(val id: ScopeId) : CardFormAction()
    class TransferDataLoaded(val transferData: AccountSelection) : CardFormAction()
    class NumberAndLabel(val number: Int? = null, val label: String? = null) : CardFormAction()
}
