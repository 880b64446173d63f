/*
 * Closed set of card settings screen actions; each is a stateless singleton, so a when over them
 * can be exhaustive without an else.
 */
package com.zenleza.mockup.card.redesign.settings

sealed class CardSettingsEvent {

    object Retry : CardSettingsEvent()

    object Cancel : CardSettingsEvent()

    object Back : CardSettingsEvent()

    object Dismiss : CardSettingsEvent()

    object Confirm : CardSettingsEvent()

    object Submit : CardSettingsEvent()

    object Skip : CardSettingsEvent()

    object Help : CardSettingsEvent()

    object Refresh : CardSettingsEvent()
}
