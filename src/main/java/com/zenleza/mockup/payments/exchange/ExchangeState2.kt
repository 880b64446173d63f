/*
 * A closed set of `Stateful` states for the currency exchange screen. Two states are data-free
 * objects, and each other state is a class holding one kind of payload. Those payloads include
 * balances with selected currencies, pager positions, rate text, conversion amounts, errors and
 * amount updates.
 */
package com.zenleza.mockup.payments.exchange

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.exchange.model.ExchangeQuoteInfo
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class ExchangeState2 : Stateful {

	object Idle : ExchangeState2()

	object Empty : ExchangeState2()

	class Balances(
			val outgoingBalances: List<Balance>,
			val selectedOutgoingCurrency: CurrencyCode,
			val incomingBalances: List<Balance>,
			val selectedIncomingCurrency: CurrencyCode
	) : ExchangeState2()

	class Index(val index: Int, val smoothScroll: Boolean) : ExchangeState2()

	class Offset(val index: Int, val smoothScroll: Boolean) : ExchangeState2()

	/**
	 * The constructor is protected and the setters are private, so these `lateinit` values can
	 * only be assigned from inside this class. Reading either one before it is assigned throws.
	 */
	class Selection2 protected constructor() : ExchangeState2() {
		lateinit var balances: List<Balance>
			private set
		lateinit var currency: CurrencyCode
			private set
	}

	class IncomingBalances(val incomingBalances: List<Balance>, val selectedCurrency: CurrencyCode) : ExchangeState2()

	class RateLoaded(val rate: String) : ExchangeState2()

	class Flag(val enabled: Boolean) : ExchangeState2()

	/**
	 * Each pair holds a currency with its amount; `rate` may be null when no quote is attached.
	 */
	class Conversion(
			val outgoing: Pair<CurrencyCode, Double>,
			val incoming: Pair<CurrencyCode, Double>,
			val rate: ExchangeQuoteInfo?
	) : ExchangeState2()

	class ErrorMessage(val message: String) : ExchangeState2()

	/**
	 * `outgoing` marks whether the amount belongs to the sold side or the bought side.
	 */
	class Amount(val amount: Double, val currency: CurrencyCode, val outgoing: Boolean) : ExchangeState2()

	class AmountChange(val amount: Double, val currency: CurrencyCode, val outgoing: Boolean) : ExchangeState2()
}
