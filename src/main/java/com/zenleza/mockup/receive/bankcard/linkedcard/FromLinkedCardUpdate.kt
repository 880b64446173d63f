/*
 * Lists the state changes the linked-card view model sends to the fragment. Each subclass carries
 * the value for one field, and FormMessages groups the amount error, commission helper and button
 * text, where null or empty means nothing shown or the default label.
 */
package com.zenleza.mockup.receive.bankcard.linkedcard

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.mvp.arch.state.Stateful as StateUpdate

internal sealed class FromLinkedCardUpdate: StateUpdate {
    class AmountChanged(val amount: Double) : FromLinkedCardUpdate()
    class CodeChanged(val code: String) : FromLinkedCardUpdate()
    class CurrencyChanged(val currency: CurrencyCode) : FromLinkedCardUpdate()
    class CardsLoaded(val cards: List<ExternalCard>) : FromLinkedCardUpdate()
    class CardSelected(val card: ExternalCard) : FromLinkedCardUpdate()
    class FormMessages(val error: String?, val helperText: String?, val buttonText: String?) : FromLinkedCardUpdate()
}
