/*
 * Closed set of states for currency exchange. States that carry no data are singleton objects, the
 * balance states carry a Balance, and the amount states carry a value with its CurrencyCode.
 */
package com.zenleza.mockup.payments.exchange

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode

sealed class ExchangeState {

    object UnknownState : ExchangeState()

    object LoadingState : ExchangeState()

    object ErrorState : ExchangeState()

    object EmptyState : ExchangeState()

    class AvailableBalanceState(val balance: Balance) : ExchangeState()

    class HeldBalanceState(val balance: Balance) : ExchangeState()

    class ConvertedAmountState(val amount: Double, val currency: CurrencyCode) : ExchangeState()

    class AmountState(val amount: Double, val currency: CurrencyCode) : ExchangeState()

}
