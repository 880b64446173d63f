/*
 * States the view model sends the picker: a new list, or close.
 */
package com.zenleza.mockup.ui.country

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class CountryUpdate : Stateful {

    class ItemsLoaded(val items: List<CountryListItem>) : CountryUpdate()

    object Close : CountryUpdate()
}
