/*
 * Defines the only action the country picker sends to its view model.
 */
package com.zenleza.mockup.ui.countrycode

import com.zenleza.mockup.core.domain.model.common.Country

sealed class CountryPickerAction {
    class SelectCountryAction(val callingCountry: Country) : CountryPickerAction()
}
