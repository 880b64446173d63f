/*
 * A Gson deserializer that builds Rates from an object holding expireIn, expireAt and a nested
 * "rates" object. It reads the expiry fields first, then checks every pair of CurrencyCode values
 * and keeps one Rate for each pair present in the JSON.
 */
package com.zenleza.mockup.core.domain.model.common

import com.zenleza.mockup.core.adapter.UtcDateTypeAdapter
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.text.ParsePosition
import com.zenleza.mockup.logging.LogDispatcher

class RatesSerializer : JsonDeserializer<Rates> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Rates {
        val jsonObject = json.asJsonObject

        val rates = Rates()
        rates.apply {
            // A missing expireIn stays null instead of failing.
            expireIn =
                jsonObject["expireIn"]?.asLong
            // Any failure while parsing expireAt is logged and leaves expireAt null, so a bad date
            // does not stop the whole deserialization.
            expireAt = try {
                val pos = ParsePosition(0)
                UtcDateTypeAdapter.parse(jsonObject["expireAt"]?.asString, pos)
            } catch (th: Throwable) {
                LogDispatcher.instance.logMessage(th)
                null
            }
        }

        val ratesObject = jsonObject.getAsJsonObject("rates")
        val ratesList: MutableList<Rates.Rate> = mutableListOf()

        // "rates" maps source currency -> target currency -> rate entry
        for (fromEnum in CurrencyCode.values()) {
            ratesObject[fromEnum.toString()]?.asJsonObject?.run {
                CurrencyCode.values().forEach { toEnum ->
                    getAsJsonObject(toEnum.toString())?.let { rateItemObject ->
                        ratesList.add(
                            Rates.Rate().apply {
                                from = fromEnum
                                to = toEnum
                                // hash and rate stay null when their keys are missing.
                                hash = rateItemObject["hash"]?.asString
                                rate = rateItemObject["rate"]?.asDouble
                            }
                        )
                    }
                }
            }
        }

        rates.rates = ratesList

        return rates
    }
}
