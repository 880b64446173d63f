/*
 * Pairs a country with start and end selection indexes for its name and code, all defaulting to
 * -1.
 */
package com.zenleza.mockup.ui.country

import com.zenleza.mockup.model.Country

data class CountryData(
    var country: Country,
    var nameStartSelIndex: Int = -1,
    var nameEndSelIndex: Int = -1,
    var codeStartSelIndex: Int = -1,
    var codeEndSelIndex: Int = -1
)
