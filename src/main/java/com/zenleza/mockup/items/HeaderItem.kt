/*
 * Header row whose type is always HEADER; its text can change later.
 */
package com.zenleza.mockup.items

class HeaderItem(
    val position: Int = -1,
    var textString: String = "",
): BaseItem(type = SettingType.HEADER)
