/*
 * Picker entry with icon, title and content, each bound to its own view.
 */
package com.zenleza.mockup.dialog2

class IconTitleContentItem constructor(override val title: String, val content: String, override val iconRes: Int)
    : PickerItem(title, iconRes)
