/*
 * Gson request body holding a single, non-null card PAN code.
 */
package com.zenleza.mockup.api.card.model.pan

import com.google.gson.annotations.SerializedName

class CardPanRequest(
    @SerializedName("cardPanCode")
    private val cardPanCode: String
)
