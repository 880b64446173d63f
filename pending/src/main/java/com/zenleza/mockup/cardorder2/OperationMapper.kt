package com.zenleza.mockup.cardorder2

import com.zenleza.mockup.api.card.model.issue.order.CardOrderRequest
import com.zenleza.mockup.network.models.payment.options.request.InvoiceRequestModel

class OperationMapper {
    /**
     * The currency name is lowercased, so a currency named USD is sent as "usd". The second
     * argument is always true.
     */
    fun toRequestModel(protocolVersion: Boolean, model: CardOrderParams, productType: String?) =
            InvoiceRequestModel(
                    protocolVersion,
                    true,
                    model.currency.name.toLowerCase(),
                    model.deliveryType.code().internalValue,
                    model.address.id,
                    productType,
                    model.steps
            )

    /**
     * This uses the same delivery code, address id and steps as toRequestModel, so both models
     * describe the same order.
     */
    fun toResponseModel(protocolVersion: Boolean, model: CardOrderParams, productType: String?) =
        CardOrderRequest(
            true,
            model.address,
            addressId = model.address.id,
            deliveryType = model.deliveryType.code().internalValue,
            protocolVersion = protocolVersion,
            productType = productType,
            accesses = model.steps
        )
}
