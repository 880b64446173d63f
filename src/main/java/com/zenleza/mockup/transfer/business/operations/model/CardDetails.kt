/*
 * Gson maps the card fields to the JSON keys "fullpan" and "cardholder". Both fields are private
 * and have only setters.
 */
package com.zenleza.mockup.transfer.business.operations.model

import com.google.gson.annotations.SerializedName

class CardDetails(

    @SerializedName("fullpan")
    private var pan: String? = null,

    @SerializedName("cardholder")
    private var cardholderName: String? = null
) {
    fun setCardholderName(cardholderName: String?) {
        this.cardholderName = cardholderName
    }

    fun setPan(pan: String?) {
        this.pan = pan
    }
}
