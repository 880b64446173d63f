/*
 * Exposes a constructor title and an integer to PickerItem, with the integer returned as the icon
 * resource.
 */
package com.zenleza.mockup.dialog2

class TitleItem2(title:String, private val value: Int):PickerItem(title) {

    private val titleText = title
    override val iconRes: Int
        get() = value
    override val title: String
        get() = titleText
}
