/*
 * Actions for the TPP screen: reload everything, or switch one TPP by id.
 */
package com.zenleza.mockup.settings.tpp

sealed class TppAction {
    object RefreshAction: TppAction()
    class ToggleAction(val tppId: String, val enabled: Boolean): TppAction()
}
