/*
 * Models one details row, either a section title alone or a title with its value.
 */
package com.zenleza.mockup.receive.bank.common

import androidx.annotation.StringRes

sealed class TitledItem {
    class TitleResItem(@StringRes val titleRes: Int) : TitledItem()
    class TitledValueItem(@StringRes val titleRes: Int, val text: String) : TitledItem()
}
