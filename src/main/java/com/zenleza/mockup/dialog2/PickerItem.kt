/*
 * Base picker entry; title defaults to empty and iconRes to 0.
 */
package com.zenleza.mockup.dialog2

import androidx.annotation.DrawableRes

open class PickerItem constructor(open val title: String = "", @DrawableRes open val iconRes: Int = 0)
