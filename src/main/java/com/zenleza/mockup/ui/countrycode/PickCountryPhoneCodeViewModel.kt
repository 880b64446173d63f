/*
 * Builds the country picker's rows and handles a pick. On creation it reads the countries from
 * cache, drops those that Country2 lists as prohibited, groups the rest under first-letter headers
 * in their given order, and shows ItemsLoaded. A selection is bound in dataRepository under
 * countryKey, and then the Closed state is shown.
 */
package com.zenleza.mockup.ui.countrycode

import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Country
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.mvp.arch.UpdatesViewModel

class PickCountryPhoneCodeViewModel(
    private val dataRepository: ServiceLocator,
    private val cache: AuthManager
) : UpdatesViewModel<CountryPickerAction, PickCountryPhoneCodeState>() {

    private fun getSupportedCountries(): List<Country> {
        // Countries the app does not serve (Country2's prohibited list) are left out.
        return cache.getDevices()
            .filter { Country2.findByAlpha2Code(it.regionCode) !in Country2.getProhibitedCountries() }
    }

    /**
     * A header is added whenever a country's first letter differs from the previous one's, so
     * letters group only if the input is ordered by name. Example: Austria, Belgium, Brazil gives
     * Header A at 0, Austria pointing to 0, Header B at 2, then Belgium and Brazil both pointing
     * to 2.
     */
    private fun buildListItems(countries: List<Country>): MutableList<CountryListItem> {
        val result = ArrayList<CountryListItem>()

        if (countries.isEmpty()) return result

        var prevCountry = countries[0]
        result += CountryListItem.Header(prevCountry.countryName.first().toString())
        result += CountryListItem.Data(
            CallingCountryData(prevCountry),
            headerPosition = 0
        )

        var headerPosition = 0
        for (i in 1 until countries.size) {
            val curCountry = countries[i]
            if (
                !curCountry.countryName.substring(0, 1).equals(prevCountry.countryName.substring(0, 1))
            ) {
                result += CountryListItem.Header(curCountry.countryName.substring(0, 1))
                // lastIndex is the index of the header just appended, so every following Data row
                // points to it until the next header.
                headerPosition = result.lastIndex
            }
            prevCountry = curCountry

            result += CountryListItem.Data(
                CallingCountryData(curCountry),
                headerPosition
            )
        }

        return result
    }

    override fun onCreateShown() {
        showState(PickCountryPhoneCodeState.ItemsLoaded(buildListItems(getSupportedCountries())))
    }

    override fun onAction(action: CountryPickerAction) {
        when (action) {
            is CountryPickerAction.SelectCountryAction -> {
                dataRepository.bind(ServiceLocator.countryKey(), action.callingCountry)
                showState(PickCountryPhoneCodeState.Closed)
            }
        }
    }
}
