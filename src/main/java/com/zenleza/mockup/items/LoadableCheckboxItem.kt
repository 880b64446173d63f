/*
 * Checkbox item with a level, always typed LOADABLE_CHECKBOX.
 */
package com.zenleza.mockup.items

class LoadableCheckboxItem(
    id: SettingKey = SettingKey.NO_ID,
    val level: Int = -1,
): BaseItem(id, SettingType.LOADABLE_CHECKBOX) {

    /**
     * These state flags start false; they are set after construction.
     */
    var checked: Boolean = false
    var loading: Boolean = false
    var enabled: Boolean = false
}
