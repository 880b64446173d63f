/*
 * Defines the inputs the linked-card view model reacts to; handleAction sends each subclass to one
 * private handler, and the two objects carry no data.
 */
package com.zenleza.mockup.receive.bankcard.linkedcard

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.ExternalCard

internal sealed class FromLinkedCardAction {
    /**
     * A null amount clears the stored amount and all fee messages.
     */
    class SetAmountAction(val amount: Double?) : FromLinkedCardAction()
    class SetCurrencyAction(val currency: CurrencyCode) : FromLinkedCardAction()
    object SubmitRechargeAction : FromLinkedCardAction()
    class SelectCardAction(val card: ExternalCard) : FromLinkedCardAction()
    object LoadCardsAction : FromLinkedCardAction()
    class SetCardCodeAction(val code: String) : FromLinkedCardAction()
}
