/*
 * Lists the card-settings states as a sealed hierarchy, so a when over them can be exhaustive; six
 * are stateless singletons and three carry preformatted text, amounts or a currency.
 */
package com.zenleza.mockup.card.redesign.settings

import com.zenleza.mockup.core.domain.model.common.CurrencyCode

sealed class CardSettingsState {
    object EmptyState : CardSettingsState()
    object ReadyState : CardSettingsState()
    object ClosedState : CardSettingsState()
    object InitialState : CardSettingsState()
    object LoadingState : CardSettingsState()
    object ErrorState : CardSettingsState()
    class EndFreeDateState(val formattedEndFreeDate: String) : CardSettingsState()
    class FormattedCostState(val formattedCost: String) : CardSettingsState()
    class ExpiredState(val amount: Double, val balance: Double, val currency: CurrencyCode, val formattedExpiredDate: String) : CardSettingsState()
}
