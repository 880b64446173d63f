/*
 * Defines the actions the settings view model handles; SettingAction carries the tapped item.
 */
package com.zenleza.mockup.more.redesign

import com.zenleza.mockup.items.BaseItem

sealed class SettingsAction {
    object ProfileAction : SettingsAction()
    object AffiliateAction : SettingsAction()
    class SettingAction(val setting: BaseItem) : SettingsAction()
}
