/*
 * Receiver identity for WebMoney that adds a receiver country, which Gson serializes under the key
 * receiverCountry.
 */
package com.zenleza.mockup.transfer.freelancer.webmoney

import com.zenleza.mockup.payment.dto.ReceiverIdentity
import com.google.gson.annotations.SerializedName

class WebMoneyAccount(
    identity: String,
    firstName: String?,
    lastName: String?,
    @SerializedName("receiverCountry")
    private val receiverCountry: String?
) : ReceiverIdentity(identity, firstName, lastName)
