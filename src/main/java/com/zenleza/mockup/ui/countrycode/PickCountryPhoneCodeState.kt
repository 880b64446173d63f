/*
 * Lists the picker's two states: a loaded country list, or closed.
 */
package com.zenleza.mockup.ui.countrycode

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class PickCountryPhoneCodeState : Stateful {
    object Closed : PickCountryPhoneCodeState()
    class ItemsLoaded(val items: List<CountryListItem>) : PickCountryPhoneCodeState()
}
