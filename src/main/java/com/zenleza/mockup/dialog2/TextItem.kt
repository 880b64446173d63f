/*
 * Picker entry showing free text; its inherited title stays empty.
 */
package com.zenleza.mockup.dialog2

class TextItem(val text: String) : PickerItem()
