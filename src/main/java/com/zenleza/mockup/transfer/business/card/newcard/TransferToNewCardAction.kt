/*
 * Lists the user inputs of the new-card transfer flow as a sealed hierarchy, each carrying its
 * entered data; Submit carries none and is a single object.
 */
package com.zenleza.mockup.transfer.business.card.newcard

import com.zenleza.mockup.core.domain.model.common.CurrencyCode

sealed class TransferToNewCardAction {
    class CardDetailsEntered(val cardNumber: String, val cardHolder: String) : TransferToNewCardAction()
    class CardNumberEntered(val cardNumber: String) : TransferToNewCardAction()
    class CurrencySelected(val currency: CurrencyCode) : TransferToNewCardAction()
    /**
     * The amount is nullable, so this action can carry no amount.
     */
    class AmountChanged(val amount: Double?) : TransferToNewCardAction()
    class CurrencyChanged(val currency: CurrencyCode) : TransferToNewCardAction()
    object Submit : TransferToNewCardAction()
}
