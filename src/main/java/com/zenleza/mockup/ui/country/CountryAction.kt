package com.zenleza.mockup.ui.country

import com.zenleza.mockup.model.Country

/**
 * Actions sent from the country picker to its view model.
 */
sealed class CountryAction {

    /**
     * Sent when a row is tapped. It carries the chosen country.
     */
    class SelectCountry(val country: Country) : CountryAction()
}
