/*
 * Picker entry whose title fills the title view of its row.
 */
package com.zenleza.mockup.dialog2

class TitleItem constructor(override val title: String) : PickerItem(title)
