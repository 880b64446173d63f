/*
 * Maps the server's application identifiers to constants, as used by ServiceSetting inside
 * ApplicationList. Each constant stores the same string twice: Gson reads the SerializedName when
 * it parses JSON, and fromValue compares against the private value. Some constants, such as
 * TO_MOBILE_PHONE, have names that differ from their server strings. When a name is added, both
 * strings must match, or the two paths will disagree. There is no toString override, so printing a
 * constant gives its Kotlin name, not the server string.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Application names model
 */
enum class ServiceName constructor(private val value: String) {

    @SerializedName("bankwirein")
    BANK_WIRE_IN("bankwirein"),
    @SerializedName("bankwireout")
    BANK_WIRE_OUT("bankwireout"),
    @SerializedName("cardcreate")
    CARD_CREATE("cardcreate"),
    @SerializedName("cardload")
    CARD_LOAD("cardload"),
    @SerializedName("cardreissue")
    CARD_REISSUE("cardreissue"),
    @SerializedName("cardservice")
    CARD_SERVICE("cardservice"),
    @SerializedName("cardunload")
    CARD_UNLOAD("cardunload"),
    @SerializedName("currencyexchange")
    CURRENCY_EXCHANGE("currencyexchange"),
    /**
     * These identifiers contain spaces, and Gson matches them exactly as written, including the
     * spaces and the case.
     */
    @SerializedName("hot exchange income")
    HOT_EXCHANGE_INCOME("hot exchange income"),
    @SerializedName("hot exchange outcome")
    HOT_EXCHANGE_OUTCOME("hot exchange outcome"),
    @SerializedName("pinremote")
    PIN_REMOTE("pinremote"),
    @SerializedName("qiwi mass payments")
    QIWI_MASS_PAYMENTS("qiwi mass payments"),
    @SerializedName("refillexternalcardfrompurse")
    REFILL_EXTERNAL_CARD_FROM_PURSE("refillexternalcardfrompurse"),
    @SerializedName("usernotificationgroupsettings")
    USER_NOTIFICATION_GROUP_SETTINGS("usernotificationgroupsettings"),
    @SerializedName("webmoney mass payments")
    WEB_MONEY_MASS_PAYMENTS("webmoney mass payments"),
    @SerializedName("yandexmoney mass payments")
    YANDEX_MONEY_MASS_PAYMENTS("yandexmoney mass payments"),
    @SerializedName("refillpursefromexternalcard")
    REFILL_PURSE_FROM_EXTERNAL_CARD("refillpursefromexternalcard"),
    @SerializedName("refillpursefromyandexmoney")
    REFILL_PURSE_FROM_YANDEX_MONEY("refillpursefromyandexmoney"),
    @SerializedName("sitepartnerprogram")
    SITE_PARTNER_PROGRAM("sitepartnerprogram"),
    /**
     * The constant name does not mirror its server string "refillmobilefrompurse_bankqiwi".
     */
    @SerializedName("refillmobilefrompurse_bankqiwi")
    TO_MOBILE_PHONE("refillmobilefrompurse_bankqiwi"),
    @SerializedName("telegramverification")
    TELEGRAM_VERIFICATION("telegramverification"),
    @SerializedName("internalpaymentv2")
    INTERNAL_PAYMENT_V2("internalpaymentv2"),
    @SerializedName("newonboarding")
    NEW_ONBOARDING("newonboarding"),
    @SerializedName("advkontaktepayments")
    AD_VKONTAKTE_PAYMENTS("advkontaktepayments"),
    @SerializedName("paymentoutsanctionscreening_qiwi")
    PAYMENT_OUT_SANCTION_SCREENING_QIWI("paymentoutsanctionscreening_qiwi"),
    @SerializedName("paymentoutsanctionscreening_webmoney")
    PAYMENT_OUT_SANCTION_SCREENING_WEBMONEY("paymentoutsanctionscreening_webmoney"),
    @SerializedName("paymentoutsanctionscreening_yandexmoney")
    PAYMENT_OUT_SANCTION_SCREENING_YANDEX_MONEY("paymentoutsanctionscreening_yandexmoney"),
    @SerializedName("paymentoutsanctionscreening_card")
    PAYMENT_OUT_SANCTION_SCREENING_CARD("paymentoutsanctionscreening_card"),
    @SerializedName("strongcustomerauthentication")
    STRONG_CUSTOMER_AUTHENTICATION("strongcustomerauthentication"),
    @SerializedName("okayservice")
    OKAY_SERVICE("okayservice"),
    /**
     * UNKNOWN has no SerializedName, so Gson reads it only from "UNKNOWN". An unlisted JSON string
     * does not become this constant, because Gson's enum handling gives null, which
     * ServiceSetting.serviceName allows.
     */
    @Expose
    UNKNOWN("unknown");

    companion object {

        /**
         * Matches the server string while ignoring case, so "BankWireIn" gives BANK_WIRE_IN. Any
         * other text falls back to UNKNOWN instead of null.
         */
        fun fromValue(value: String): ServiceName {
            return values().find { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
        }

    }

}
