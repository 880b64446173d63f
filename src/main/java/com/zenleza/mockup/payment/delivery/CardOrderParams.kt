/*
 * Gson-serialized card order parameters under lowercase keys, with the currency sent as
 * cardcurrency. calcOnly and force are required here, and the address is given only by id.
 */
package com.zenleza.mockup.payment.delivery

import com.google.gson.annotations.SerializedName

class CardOrderParams(
    @SerializedName("calcOnly")
    private val calcOnly: Boolean,
    @SerializedName("force")
    private val force: Boolean,
    @SerializedName("cardcurrency")
    private val currency: String,
    @SerializedName("deliveryType")
    private val deliveryType: Int? = null,
    @SerializedName("deliveryAddressId")
    private val deliveryAddressId: Int? = null,
    @SerializedName("embossingName")
    private val embossingName: String? = null,
    @SerializedName("confirmTerms")
    private val confirmTerms: List<String>? = null)
