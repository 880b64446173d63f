/*
 * Models the three kinds of row in a sectioned country list and maps each kind to its own integer
 * view type.
 */
package com.zenleza.mockup.ui.countrycode

sealed class CountryListItem {

    object Placeholder : CountryListItem()

    /**
     * headerPosition is the index, within the built list, of the Header row this country sits
     * under.
     */
    data class Data(
        val data: CallingCountryData, val headerPosition: Int
    ) : CountryListItem()

    data class Header(
            val text: String
    ) : CountryListItem()

    fun viewType(): Int {
        return when (this) {
            Placeholder -> VIEW_TYPE_PLACEHOLDER
            is Header -> VIEW_TYPE_HEADER
            is Data -> VIEW_TYPE_ITEM
        }
    }

    companion object {

        const val VIEW_TYPE_PLACEHOLDER = 0

        const val VIEW_TYPE_ITEM = 1

        const val VIEW_TYPE_HEADER = 2

    }
}
