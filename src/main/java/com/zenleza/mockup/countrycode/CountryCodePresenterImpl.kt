/*
 * Builds the sectioned country list the view shows and turns a selection into a save and exit. In
 * onRestoreState it takes the countries from countryCache.getDevices(), groups them under
 * first-letter headers and passes the result to countryView.showCountries. When the view reports a
 * tap, the country goes to navigator.saveCountry with argsCode as the key.
 */
package com.zenleza.mockup.countrycode

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.core.domain.model.common.Country
import com.zenleza.mockup.ui.countrycode.CallingCountryData
import com.zenleza.mockup.ui.countrycode.CountryListItem

class CountryCodePresenterImpl(
    private val countryCache: AuthManager,
    private val countryView: CountryCodeListContract,
    private val navigator: CountryCodeFragmentPresenter
) : BasePresenter(),
    OnCountrySelectedListener {

    // Starts a new header whenever the first letter changes; each country item keeps the index of its header
    private fun buildSections(countries: List<Country>): List<CountryListItem> {
        val result = arrayListOf<CountryListItem>()
        // Returns an empty list when there are no countries, before countries[0] would be read.
        if (countries.isEmpty()) {
            return result
        }
        var top: Country = countries[0]
        var currentSection = top.countryName.first().toString()
        result.add(CountryListItem.Header(currentSection))
        result.add(CountryListItem.Data(data = CallingCountryData(top), headerPosition = 0))
        var header = 0
        // Grouping only compares neighbours, so the input must already be ordered by first letter;
        // A, B, A would give two A headers. Example: Albania, Algeria, Belgium gives Header A,
        // Data(0), Data(0), Header B, Data(3). The B items get 3 because header is set to
        // result.size - 1 right after Header B is added.
        for (i in 1 until countries.size) {
            val country = countries[i]
            if (country.countryName.substring(0, 1) == top.countryName.substring(0, 1)) {
                result.add(CountryListItem.Data(data = CallingCountryData(country), headerPosition = header))
            } else {
                currentSection = country.countryName.substring(0, 1)
                result.add(CountryListItem.Header(currentSection))
                header = result.size - 1
                result.add(CountryListItem.Data(data = CallingCountryData(country), headerPosition = header))
                top = country
            }
        }

        return result
    }

    override fun onRestoreState(savedState: Bundle?) {
        super.onRestoreState(savedState)
        countryView.showCountries(buildSections(countryCache.getDevices()))
    }

    override fun onCountrySelected(cc: Country) {
        navigator.saveCountry(cc, argsCode)
    }

}
