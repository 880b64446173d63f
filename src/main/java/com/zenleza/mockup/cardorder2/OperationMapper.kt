/*
 * Builds two card-order payloads from the same CardOrderParams, product type and protocol flag, so
 * a change to CardOrderParams affects both.
 */
package com.zenleza.mockup.cardorder2

import com.zenleza.mockup.api.card.model.issue.order.CardOrderRequest
import com.zenleza.mockup.payment.delivery.CardOrderParams as InvoiceRequestModel

class OperationMapper {
    /**
     * The arguments are positional, so their order must match the InvoiceRequestModel constructor.
     * The currency enum name is lower-cased; for example, USD becomes usd.
     */
    fun toRequestModel(protocolVersion: Boolean, model: CardOrderParams, productType: String?) =
            InvoiceRequestModel(
                    protocolVersion,
                    true,
                    model.currency.name.toLowerCase(),
                    model.deliveryType.value.getInternalValue(),
                    model.address.addressId,
                    productType,
                    model.steps
            )

    /**
     * Here the protocolVersion flag becomes calcOnly and productType becomes embossingName, passed
     * by name.
     */
    fun toResponseModel(protocolVersion: Boolean, model: CardOrderParams, productType: String?) =
        CardOrderRequest(
            true,
            model.address,
            deliveryAddressId = model.address.addressId,
            deliveryType = model.deliveryType.value.getInternalValue(),
            calcOnly = protocolVersion,
            embossingName = productType,
            confirmTerms = model.steps
        )
}
