/*
 * Lists the states FromNewBankCardViewModel posts to the form: ScannedCardState carries a scanned
 * card, FormState the stored field values, and ValidationErrorState the fee preview.
 */
package com.zenleza.mockup.receive.bankcard.newcard

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.model.CardInfo
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class NewCardState : Stateful {

    class ScannedCardState(val scannedCard: CardInfo) : NewCardState()

    class FormState(val cardNumber: String?,
                    val expiry: String?,
                    val cvv: String?,
                    val holderName: String?,
                    val saveCard: Boolean,
                    val amount: Double?,
                    val currency: CurrencyCode?) : NewCardState()

    /**
     * Despite the name, this also carries a successful preview: the fee goes in message and the
     * total in hint, while title is used only for an error.
     */
    class ValidationErrorState(val title: String?,
                               val message: String? ,
                               val hint: String?) : NewCardState()
}
