/*
 * Switch item with title, icon, summary and mutable description text, typed
 * LOADABLE_SWITCH_WITH_DESCRIPTION; unlike the other flags, loading defaults to true.
 */
package com.zenleza.mockup.items

class LoadableSwitchWithDescriptionItem(
    id: SettingKey = SettingKey.NO_ID,
    val titleRes: Int = -1,
    val iconRes: Int = -1,
    val summaryRes: Int = -1,
    var descResText: String = "",
    var checked: Boolean = false,
    var loading: Boolean = true,
    var enabled: Boolean = false,
) : BaseItem(id, SettingType.LOADABLE_SWITCH_WITH_DESCRIPTION) {
}
