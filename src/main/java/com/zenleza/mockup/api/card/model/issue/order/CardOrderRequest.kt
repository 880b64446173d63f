/*
 * Gson request body for a card order, sent under capitalized keys except confirmTerms. Delivery is
 * given by id or by a full AddressInfo.
 */
package com.zenleza.mockup.api.card.model.issue.order

import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.google.gson.annotations.SerializedName

class CardOrderRequest(
    @SerializedName("Force")
    private val force: Boolean,
    @SerializedName("DeliveryAddress")
    private val deliveryAddress: AddressInfo? = null,
    @SerializedName("DeliveryAddressId")
    private val deliveryAddressId: Int? = null,
    @SerializedName("DeliveryType")
    private val deliveryType: Int? = null,
    @SerializedName("CalcOnly")
    val calcOnly: Boolean = true,
    @SerializedName("EmbossingName")
    private val embossingName: String? = null,
    @SerializedName("confirmTerms")
    private val confirmTerms: List<String>? = null)
