/*
 * Picker entry with only a title, bound as a clickable text row.
 */
package com.zenleza.mockup.dialog2

class ClickableTitleItem constructor(override val title: String) : PickerItem(title)
