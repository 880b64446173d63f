/*
 * Holds what the order setup step needs. The presenter fills pickup from its reissue check and
 * steps from the confirm-terms tags.
 */
package com.zenleza.mockup.cardorder2

import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode

class CardOrderParams(
		val currency: CurrencyCode,
		val address: AddressInfo,
		val deliveryType: Card.DeliveryMethod,
		val pickup: Boolean,
		val cardPan: String,
		val cardId: String,
		val steps: List<String>?)
