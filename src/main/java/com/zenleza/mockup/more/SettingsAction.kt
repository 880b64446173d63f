/*
 * Defines the user actions on the settings screen, each a stateless singleton.
 */
package com.zenleza.mockup.more

sealed class SettingsAction {
    object ProfileClicked : SettingsAction()
    object BackClicked : SettingsAction()
    object SettingsClicked : SettingsAction()
}
