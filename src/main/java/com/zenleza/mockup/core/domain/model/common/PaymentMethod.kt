/*
 * Lists payment methods by lowercase JSON text. Gson uses @SerializedName, and parse maps other
 * strings to a constant ignoring case, falling back to UNKNOWN.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

enum class PaymentMethod(val value: String) {
    @SerializedName("yandexmoney")
    YANDEX_MONEY("yandexmoney"),
    @SerializedName("webmoney")
    WEBMONEY("webmoney"),
    @SerializedName("qiwi")
    QIWI("qiwi"),
    @SerializedName("bankcard")
    BANK_CARD("bankcard"),
    @SerializedName("mobilephone")
    MOBILE_PHONE("mobilephone"),
    UNKNOWN("Unknown");

    override fun toString(): String {
        return value
    }

    companion object {
        @JvmStatic
        fun parse(value: String): PaymentMethod {
            return values().firstOrNull { it.toString().equals(value, true) } ?: UNKNOWN
        }
    }
}
