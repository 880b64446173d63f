/*
 * Fragment states: a card number to display, or activation done, which closes the dialog.
 */
package com.zenleza.mockup.card.redesign.activation

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class CardActivationUpdate : Stateful {

    class CardNumberUpdate(val cardNumber: String) : CardActivationUpdate()

    object ActivationDoneUpdate : CardActivationUpdate()

}
