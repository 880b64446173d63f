/*
 * Lists the events the new-card form sends to FromNewBankCardViewModel: one per field, each
 * carrying its new value, plus SubmitAction, which carries nothing and starts the anti-fraud
 * check.
 */
package com.zenleza.mockup.receive.bankcard.newcard

import com.zenleza.mockup.core.domain.model.common.CurrencyCode

sealed class NewCardAction {

    class CardNumberAction(val cardNumber: String?) : NewCardAction()

    class ExpiryAction(val expiry: String?) : NewCardAction()

    class CvvAction(val cvv: String?) : NewCardAction()

    class HolderNameAction(val holderName: String?) : NewCardAction()

    class SaveCardAction(val saveCard: Boolean) : NewCardAction()

    class AmountAction(val amount: Double?) : NewCardAction()

    class CurrencyAction(val currency: CurrencyCode) : NewCardAction()

    object SubmitAction : NewCardAction()
}
