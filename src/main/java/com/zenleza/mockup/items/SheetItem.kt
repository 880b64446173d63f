/*
 * Sheet item with a title and icon; its four mutable display flags all default to false.
 */
package com.zenleza.mockup.items

class SheetItem(
    id: SettingKey = SettingKey.NO_ID,
    val titleRes: Int = -1,
    val iconRes: Int = -1,
    var dismissible: Boolean = false,
    var cancelable: Boolean = false,
    var expanded: Boolean = false,
    var fullscreen: Boolean = false,
): BaseItem(id, SettingType.SHEET) {
}
