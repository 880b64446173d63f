/*
 * Sealed set of view-state changes, each applied to the screen by its own branch in
 * FromYandexFragment.onStateChanged. In the nullable string fields, null clears or hides the
 * target view.
 */
package com.zenleza.mockup.receive.yandex

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class FromYandexUpdate : Stateful {
    object Reset : FromYandexUpdate()
    class BalancesUpdate(val balances: List<Balance>) : FromYandexUpdate()
    class CurrencyUpdate(val currency: CurrencyCode) : FromYandexUpdate()
    class AmountUpdate(val amount: Double?) : FromYandexUpdate()
    /**
     * Its own forceUpdate defaults to false, so by default the selection is applied only on forced
     * renders.
     */
    class SelectedWalletUpdate(val currency: CurrencyCode, val forceUpdate: Boolean = false) : FromYandexUpdate()
    class ButtonTextUpdate(val text: String) : FromYandexUpdate()
    class ErrorUpdate(val error: String?) : FromYandexUpdate()
    class HelperTextUpdate(val helperText: String?) : FromYandexUpdate()
    class OutgoingAmountUpdate(val outgoingAmount: String?) : FromYandexUpdate()
    class RateUpdate(val rate: String?) : FromYandexUpdate()
    class ButtonEnabledUpdate(val enabled: Boolean) : FromYandexUpdate()
}
