/*
 * Picker entry shown as a plain title row whose click listener is removed.
 */
package com.zenleza.mockup.dialog2

class TitleOnlyItem constructor(override val title: String) : PickerItem(title)
