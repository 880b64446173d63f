/*
 * Switch item adding summary, sort order and description text, typed SWITCH_WITH_DESC; checked and
 * enabled default to false.
 */
package com.zenleza.mockup.items

class SwitchWithDescItem(
    id: SettingKey = SettingKey.NO_ID,
    val titleRes: Int = -1,
    val iconRes: Int = -1,
    val summaryRes: Int = -1,
    val sortOrder: Int = -1,
    var checked: Boolean = false,
    var enabled: Boolean = false,
    var descResText: String = "",
): BaseItem(id, SettingType.SWITCH_WITH_DESC) {
}
