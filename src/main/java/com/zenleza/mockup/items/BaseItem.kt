/*
 * Parent of each setting item, holding its fixed id and type.
 */
package com.zenleza.mockup.items

abstract class BaseItem(
    val id: SettingKey = SettingKey.NO_ID,
    val type: SettingType = SettingType.NO_TYPE
)
