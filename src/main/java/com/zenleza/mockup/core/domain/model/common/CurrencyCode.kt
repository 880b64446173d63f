/*
 * Maps currency codes between JSON, plain strings and java.util.Currency. Gson reads and writes
 * each constant by its @SerializedName text. findByValue resolves free text with UNKNOWN as the
 * fallback, and toSystemCurrency turns a constant into a JDK Currency.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

import java.util.Currency

enum class CurrencyCode private constructor(private val value: String) {
    @SerializedName("USD")
    USD("USD"),
    @SerializedName("EUR")
    EUR("EUR"),
    @SerializedName("RUB")
    RUB("RUB"),
    @SerializedName("GBP")
    GBP("GBP"),
    @SerializedName("ANY")
    ANY("ANY"),
    @SerializedName("AUD")
    AUD("AUD"),
    @SerializedName("BGN")
    BGN("BGN"),
    @SerializedName("CAD")
    CAD("CAD"),
    @SerializedName("CNY")
    CNY("CNY"),
    @SerializedName("CZK")
    CZK("CZK"),
    @SerializedName("HUF")
    HUF("HUF"),
    @SerializedName("DKK")
    DKK("DKK"),
    @SerializedName("HKD")
    HKD("HKD"),
    @SerializedName("AED")
    AED("AED"),
    @SerializedName("ILS")
    ILS("ILS"),
    @SerializedName("JPY")
    JPY("JPY"),
    @SerializedName("MXN")
    MXN("MXN"),
    @SerializedName("NZD")
    NZD("NZD"),
    @SerializedName("NOK")
    NOK("NOK"),
    @SerializedName("PLN")
    PLN("PLN"),
    @SerializedName("QAR")
    QAR("QAR"),
    @SerializedName("SGD")
    SGD("SGD"),
    @SerializedName("RON")
    RON("RON"),
    @SerializedName("SAR")
    SAR("SAR"),
    @SerializedName("ZAR")
    ZAR("ZAR"),
    @SerializedName("SEK")
    SEK("SEK"),
    @SerializedName("CHF")
    CHF("CHF"),
    @SerializedName("THB")
    THB("THB"),
    @SerializedName("TRY")
    TRY("TRY"),
    @SerializedName("INR")
    INR("INR"),
    @SerializedName("BRL")
    BRL("BRL"),
    @SerializedName("IDR")
    IDR("IDR"),
    @SerializedName("PHP")
    PHP("PHP"),
    @SerializedName("VND")
    VND("VND"),

    UNKNOWN("unknown");

    override fun toString(): String {
        return value
    }

    companion object {

        /**
         * Scans the constants in declaration order and compares value ignoring case. For example,
         * "eur" gives EUR, "Unknown" gives UNKNOWN, and "XYZ" falls back to UNKNOWN, so the result
         * is never null.
         */
        fun findByValue(value: String): CurrencyCode {
            return values().firstOrNull { it.value.equals(value, true) } ?: UNKNOWN
        }
    }

    /**
     * ANY and UNKNOWN return null. Every other value goes to Currency.getInstance, which throws
     * IllegalArgumentException for a code the JDK does not recognise.
     */
    fun toSystemCurrency(): Currency? {
        return if (this != UNKNOWN && this != ANY) Currency.getInstance(value) else null
    }
}
