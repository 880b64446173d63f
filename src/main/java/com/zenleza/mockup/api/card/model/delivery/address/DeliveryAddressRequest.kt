/*
 * Gson request body that names a card by its PAN code and gives a delivery address as an id, a
 * full AddressInfo, or both.
 */
package com.zenleza.mockup.api.card.model.delivery.address

import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.google.gson.annotations.SerializedName

class DeliveryAddressRequest(
    @SerializedName("cardPanCode")
    private val cardPanCode: String? = null,
    @SerializedName("deliveryAddressId")
    private val deliveryAddressId: Int? = null,
    @SerializedName("deliveryAddress")
    private val deliveryAddress: AddressInfo? = null
)
