/*
 * Describes what to exchange: SINGLE mode carries one currency with `to` left UNKNOWN, while
 * EXCHANGE mode pairs a source currency with a target currency.
 */
package com.zenleza.mockup.payments.exchange

import com.zenleza.mockup.core.domain.model.common.CurrencyCode

class ExchangeRequest {
	enum class ExchangeMode {
		SINGLE, EXCHANGE
	}

	val type: ExchangeMode
	val from: CurrencyCode
	val to: CurrencyCode

	constructor(currency: CurrencyCode) {
		type = ExchangeMode.SINGLE
		from = currency
		to = CurrencyCode.UNKNOWN
	}

	constructor(from: CurrencyCode, to: CurrencyCode) {
		type = ExchangeMode.EXCHANGE
		this.from = from
		this.to = to
	}


}
