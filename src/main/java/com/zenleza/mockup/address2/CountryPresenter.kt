/*
 * Drives navigation for a country selection screen. It can close the screen through
 * fragmentRouter, store a chosen code in dataRepository and optionally leave afterwards, or show
 * CountryPicker over the host activity.
 */
package com.zenleza.mockup.address2

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.ui.country.picker.CountryPicker

class CountryPresenter(
        fragment: Fragment,
        private val dataRepository: ServiceLocator,
        screenFactory: ScreenFactory) :
        NavigationDelegate(fragment) {

    fun close() {
        this.fragmentRouter.exit()
    }

    fun saveItem(code: Int, navigate: Boolean = true, category: Int = 0) {
        // bind takes the category first and the code second. With the defaults, category 0 is used
        // and the screen exits right after binding.
        dataRepository.bind(category, code)
        if (navigate) this.fragmentRouter.exit()
    }

    /**
     * If the fragment has no activity, the picker is not shown.
     */
    fun openCountryPicker(country: Int) {
        (activity)?.let { CountryPicker.show(it, country)}
    }

}
