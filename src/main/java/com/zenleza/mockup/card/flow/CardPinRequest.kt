/*
 * Holds the card, session and PIN fields of a PIN request and passes it between screens as JSON in
 * a Bundle. The secondary constructors fill the PIN fields, which can't be set from outside.
 * toBundle serializes the whole object and fromBundle parses it back. The SerializedName
 * annotations fix the JSON field names, so renaming a property does not change the stored form.
 */
package com.zenleza.mockup.card.flow

import android.os.Bundle
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.utils.GsonUtils
import com.google.gson.annotations.SerializedName

class CardPinRequest(
    @field:SerializedName("card")
    val cardInfo: Card,
    @field:SerializedName("sessionId")
    var sessionId: String
) {
    @field:SerializedName("newPin")
    var newPin: String? = null
        private set
    @field:SerializedName("confirmationNewPin")
    var confirmationNewPin: String? = null
        private set
    @field:SerializedName("currentPin")
    var currentPin: String? = null
        private set

    /**
     * Fills all three PIN fields; the constructor below leaves currentPin null.
     */
    constructor(
        card: Card,
        sessionId: String,
        currentPin: String,
        newPin: String,
        confirmationNewPin: String
    ) : this(card, sessionId) {
        this.currentPin = currentPin
        this.newPin = newPin
        this.confirmationNewPin = confirmationNewPin
    }

    constructor(
        card: Card,
        sessionId: String,
        newPin: String,
        confirmationNewPin: String
    ) : this(card, sessionId) {
        this.newPin = newPin
        this.confirmationNewPin = confirmationNewPin
    }

    fun toBundle() = Bundle().apply {
        putString(CardPinRequest.KEY, GsonUtils.toJson(this@CardPinRequest))
    }

    companion object {

        private val KEY = "pin_confirmation_extras"

        /**
         * Never returns null: a null Bundle, a missing key and a null parse result each yield a
         * request built from Card() with an empty sessionId.
         */
        fun fromBundle(bundle: Bundle?): CardPinRequest {
            return if (bundle != null && bundle.containsKey(CardPinRequest.KEY)) {
                val request =
                    GsonUtils.fromJson<CardPinRequest>(bundle.getString(CardPinRequest.KEY), CardPinRequest::class.java)

                request ?: CardPinRequest(Card(), "")

            } else {
                CardPinRequest(Card(), "")
            }
        }
    }
}
