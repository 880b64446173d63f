/*
 * Models country list rows as empty, header or country entries, which getViewType maps to 0, 1 and
 * 2.
 */
package com.zenleza.mockup.ui.country

sealed class CountryListItem {
    object Empty: CountryListItem()
    data class Header(val text: String): CountryListItem()
    data class Data(var data: CountryData, val headerPosition: Int): CountryListItem()

    fun getViewType() = when(this) {
        Empty -> 0
        is Data -> 1
        is Header -> 2
    }
}
