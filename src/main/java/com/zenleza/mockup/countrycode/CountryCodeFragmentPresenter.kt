/*
 * Stores a chosen country in the ServiceLocator under an integer key, then leaves the screen
 * through the inherited fragment router.
 */
package com.zenleza.mockup.countrycode

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Country

class CountryCodeFragmentPresenter(fragment: Fragment,
                                   private val dataRepository: ServiceLocator) : NavigationDelegate(fragment) {

    fun saveCountry(country: Country, key: Int) {
        dataRepository.bind(key, country)
        fragmentRouter.exit()
    }
}
