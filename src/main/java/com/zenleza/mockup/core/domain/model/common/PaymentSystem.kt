/*
 * Enumerates payment systems with their wire text. Gson maps constants through @SerializedName,
 * toString returns the same text, and getEnum looks that text up ignoring case, returning UNKNOWN
 * when nothing matches.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

/**
 * Payment system.
 */
enum class PaymentSystem private constructor(private val value: String) {
    @SerializedName("EWallet")
    EWALLET("EWallet"),

    @SerializedName("Card")
    CARD("Card"),

    @SerializedName("PayPal")
    PAYPAL("PayPal"),

    @SerializedName("BankCard")
    BANK_CARD("BankCard"),

    @SerializedName("YandexMoney")
    YANDEX_MONEY("YandexMoney"),

    @SerializedName("Qiwi")
    QIWI("Qiwi"),

    @SerializedName("MoneXY")
    MONEXY("MoneXY"),

    @SerializedName("LiqPay")
    LIQ_PAY("LiqPay"),

    @SerializedName("EasyPay")
    EASY_PAY("EasyPay"),

    @SerializedName("BankWire")
    BANK_WIRE("BankWire"),

    UNKNOWN("Unknown");

    override fun toString(): String {
        return value
    }

    companion object {

        @JvmStatic
        fun getEnum(value: String): PaymentSystem {
            return values().firstOrNull { it.toString().equals(value, true) } ?: UNKNOWN
        }
    }
}
