/*
 * Defines updates for the linking screen; CountryChanged carries the selected calling country.
 */
package com.zenleza.mockup.transfer.freelancer.qiwi.linking

import com.zenleza.mockup.core.domain.model.common.Country
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class QiwiLinkingUpdate : Stateful {
    class CountryChanged(val callingCountry: Country) : QiwiLinkingUpdate()
}
