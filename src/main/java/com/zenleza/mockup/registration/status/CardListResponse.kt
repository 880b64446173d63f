package com.zenleza.mockup.registration.status

import com.google.gson.annotations.SerializedName

/**
 * Answer to the start of a Telegram sign-up: the bot and key the passport request is built from,
 * and the nonce the later confirm and check calls send back.
 */
class CardListResponse(
        @SerializedName("botId") val botId: String,
        @SerializedName("publicKey") val publicKey: String,
        @SerializedName("nonce") val nonce: String
)
