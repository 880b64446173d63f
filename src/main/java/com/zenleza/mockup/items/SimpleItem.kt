/*
 * Plain item holding only a title and icon, typed SIMPLE.
 */
package com.zenleza.mockup.items

class SimpleItem(
    id: SettingKey = SettingKey.NO_ID,
    val titleRes: Int = -1,
    val iconRes: Int = -1,
) : BaseItem(id, SettingType.SIMPLE) {
}
