/*
 * Switch item with title and icon; checked starts false, typed SWITCH.
 */
package com.zenleza.mockup.items

class SwitchItem(
    id: SettingKey = SettingKey.NO_ID,
    val titleRes: Int = -1,
    val iconRes: Int = -1,
    var checked: Boolean = false,
) : BaseItem(id, SettingType.SWITCH)
