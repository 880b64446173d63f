/*
 * Reads the country list from the scope when the screen is first shown, groups it into header and
 * country rows, and emits them as ItemsLoaded. Selecting a country binds it under the
 * picked-country key, then emits Close.
 */
package com.zenleza.mockup.ui.country

import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.model.Country
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken

class PickCountryViewModel(private val dataRepository: ServiceLocator, private val scope: Scope) :
    UpdatesViewModel<CountryAction, CountryUpdate>() {

    override fun onCreateShown() {
        val type = object : TypeToken<List<Country>>() {}

        // The scope key is the TypeToken's string form; a missing list throws
        // IllegalArgumentException.
        val list = requireNotNull(scope.getValue<List<Country>>(type.toString()))
        val itemsList = buildItems(list)
        showState(CountryUpdate.ItemsLoaded(itemsList))
    }

    // Groups countries under a header for each first letter of the name
    private fun buildItems(list: List<Country>): List<CountryListItem> {
        val result = ArrayList<CountryListItem>()
        if (list.isEmpty()) {
            return result
        }

        var lastItem = list[0]
        var lastHeaderPosition = 0
        val firstLetter = lastItem.name.first().toString()
        result.add(CountryListItem.Header(firstLetter))
        result.add(CountryListItem.Data(CountryData(lastItem), lastHeaderPosition))

        for (i in 1 until list.size) {
            val item = list[i]
            // Compares only with the first item of the current group, so the input must be sorted
            // by name to get one header per letter; for example, names starting A, B, A give three
            // headers.
            if (item.name.first() != lastItem.name.first()) {
                val letter = item.name.first().toString()
                result.add(CountryListItem.Header(letter))
                // This is the index of the header just added; for example, after Header A and two
                // countries, Header B sits at index 3.
                lastHeaderPosition = result.size - 1
                result.add(CountryListItem.Data(CountryData(item), lastHeaderPosition))
                lastItem = item
            } else {
                result.add(CountryListItem.Data(CountryData(item), lastHeaderPosition))
            }
        }

        return result
    }

    override fun handleAction(action: CountryAction) {
        when (action) {
            is CountryAction.SelectCountry -> {
                dataRepository.bind(ServiceLocator.DataKey.pickedCountry(), action.country)
                showState(CountryUpdate.Close)
            }
        }
    }
}
