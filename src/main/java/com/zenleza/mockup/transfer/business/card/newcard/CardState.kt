/*
 * Defines the closed set of states for the new-card transfer screen, each a subclass of Stateful
 * that carries one value, such as a flag, hint, currency list or fee, so a when over CardState can
 * be exhaustive.
 */
package com.zenleza.mockup.transfer.business.card.newcard

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class CardState : Stateful {
    class Loading(val loading: Boolean) : CardState()
    class Saving(val saving: Boolean) : CardState()

    class CurrencyListLoaded(val currencyList: List<CurrencyCode>) :
        CardState()

    object Idle : CardState()
    class Submitting(val submitting: Boolean) : CardState()
    class Error(val text: String) : CardState()

    /**
     * The hints, ErrorMessage and Fee take nullable values, unlike Error and HolderName, so null
     * can be sent as a state of its own.
     */
    class CardNumberHint(val hint: String?) : CardState()
    class CardHolderHint(val hint: String?) : CardState()
    class ExpiryHint(val hint: String?) : CardState()
    class CvvHint(val hint: String?) : CardState()
    class HolderName(val name: String) : CardState()
    class ErrorMessage(val message: String?) : CardState()
    class Enabled(val enabled: Boolean) : CardState()
    class CardNumber(val cardNumber: String) : CardState()
    class Fee(val fee: Double?) : CardState()
    class Visible(val visible: Boolean) : CardState()
}
