/*
 * States published for the card settings screen under the Stateful contract. Idle carries no data,
 * while every other subclass wraps one value.
 */
package com.zenleza.mockup.card.redesign.settings

import com.zenleza.mockup.card.flow.screen.ScreenAction
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class CardSettingsViewState : Stateful {

        class BannerShown(val banner: CardStatusItem) : CardSettingsViewState()
        class AccessChecked(val accessResult: ScreenAction) : CardSettingsViewState()
        object Idle : CardSettingsViewState()
        class CardLoaded(val card: Card) : CardSettingsViewState()
        /**
         * Holds the same row type that CardSettingsItemsBuilder returns.
         */
        class ItemsLoaded(val items: List<CardSettingsState>): CardSettingsViewState()
        class FlagChanged(val enabled: Boolean): CardSettingsViewState()
        /**
         * percent is stored as given, and nothing here limits its range.
         */
        class ProgressChanged(val percent: Int): CardSettingsViewState()

}
