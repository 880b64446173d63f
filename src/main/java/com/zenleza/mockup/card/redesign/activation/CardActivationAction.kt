package com.zenleza.mockup.card.redesign.activation

/** What the activation screen asks its view model to do. */
sealed class CardActivationAction {

    /** Activate the card with the number typed or scanned into the number view. */
    class SetCardNumber(val cardNumber: String) : CardActivationAction()

}
