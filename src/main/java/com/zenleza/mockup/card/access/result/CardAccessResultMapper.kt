/*
 * Turns a card delivery response into the next screen action. A success yields navigation with the
 * model copied and the returned card set as its renewal card. Each listed failure type maps to a
 * fixed action, and any other response becomes an error action carrying the response message.
 */
package com.zenleza.mockup.card.access.result

import com.zenleza.mockup.cardsync.CardResult
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.card.flow.screen.ScreenAction
import com.zenleza.mockup.card.flow.screen.ScreenState

/**
 * Maps [CardResult] responses to [ScreenAction]s.
 */
internal class CardAccessResultMapper {

    fun mapResponse(response: CardResult, model: ScreenState): ScreenAction {
        return when (response) {
            is CardResult.Success -> {
                // A success without detail still navigates, using the empty card instead of null.
                val newCard = response.detail ?: Card.FACTORY.empty
                ScreenAction.NavigateAction(model.copyWith(renewalCard = newCard))
            }
            is CardResult.Suspended -> ScreenAction.ConfirmAction
            is CardResult.Generic -> ScreenAction.BackAction
            is CardResult.NetworkError -> ScreenAction.DismissAction
            is CardResult.Locked -> ScreenAction.MessageAction(response.message)
            is CardResult.InvalidInput -> ScreenAction.RetryAction
            else -> ScreenAction.ErrorAction(response.message)
        }
    }
}
