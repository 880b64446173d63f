/*
 * Simple item plus mutable description text, typed SIMPLE_WITH_DESC.
 */
package com.zenleza.mockup.items

class SimpleWithDescItem(
    id: SettingKey = SettingKey.NO_ID,
    val titleRes: Int = -1,
    val iconRes: Int = -1,
    var descResText: String = "",
): BaseItem(id, SettingType.SIMPLE_WITH_DESC) {
}
