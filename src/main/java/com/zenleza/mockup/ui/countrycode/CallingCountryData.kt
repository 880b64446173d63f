/*
 * Holds one country plus the matched character range in its name or calling code, with -1 meaning
 * none.
 */
package com.zenleza.mockup.ui.countrycode

import com.zenleza.mockup.core.domain.model.common.Country

data class CallingCountryData(
    val callingCountry: Country,
    val nameStartSelIndex: Int = -1,
    val nameEndSelIndex: Int = -1,
    val codeStartSelIndex: Int = -1,
    val codeEndSelIndex: Int = -1
)
