/*
 * States the view model publishes and the fragment applies one at a time in onStateChanged, each
 * changing one widget. Reset clears the whole form, and ShowInfo is passed to the parent fragment.
 */
package com.zenleza.mockup.payments.external.transfer

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class ViewState : Stateful {

    class MoneyHelper(val text: String?) : ViewState()
    class MoneyError(val error: String?) : ViewState()
    class CurrencyChanged(val currency: CurrencyCode) : ViewState()
    class ProceedText(val text: String) : ViewState()
    class SecretError protected constructor() : ViewState() {
        var error: String? = null
            private set
    }

    class ProceedEnabled(val enabled: Boolean) : ViewState()

    object Reset : ViewState()
    object ShowInfo : ViewState()
}
