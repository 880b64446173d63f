/*
 * Names the kinds of operation as text for Gson and for string lookups. Gson uses each constant's
 * @SerializedName, while toString returns the constructor value and findByValue matches that value
 * rather than the constant name. The two paths are separate, so a new constant needs both texts
 * set. Unknown is the lookup fallback.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

enum class OperationKind constructor(private val value: String) {
    @SerializedName("Incoming Bank WIRE WC")
    IncomingBankWIREWC("Incoming Bank WIRE WC"),

    @SerializedName("Outgoing Bank WIRE WC")
    OutgoingBankWIREWC("Outgoing Bank WIRE WC"),

    @SerializedName("Internal Payment")
    InternalPayment("Internal Payment"),

    @SerializedName("Card Load")
    CardLoad("Card Load"),

    @SerializedName("Card Unload")
    CardUnload("Card Unload"),

    @SerializedName("Currency Exchange")
    CurrencyExchange("Currency Exchange"),

    @SerializedName("ePayments to Webmoney")
    EPaymentstoWebmoney("ePayments to Webmoney"),

    @SerializedName("Webmoney to My Card")
    WebmoneytoMyCard("Webmoney to My Card"),

    @SerializedName("Merchant")
    Merchant("Merchant"),

    @SerializedName("Show card pin code")
    ShowCardPinCode("Show card pin code"),

    @SerializedName("SiteOutgoingBankWire")
    SiteOutgoingBankWire("SiteOutgoingBankWire"),

    @SerializedName("Card Delivery")
    CardDelivery("Card Delivery"),

    @SerializedName("First year membership payment")
    FirstYearMembershipPayment("First year membership payment"),

    @SerializedName("Default year membership payment")
    DefaultYearMembershipPayment("Default year membership payment"),

    @SerializedName("Incomming Internal Payment")
    IncommingInternalPayment("Incomming Internal Payment"),

    @SerializedName("RefilExternalCardFromPurse")
    RefilExternalCardFromPurse("RefilExternalCardFromPurse"),

    @SerializedName("ApiChangeContacts")
    ApiChangeContacts("ApiChangeContacts"),

    @SerializedName("ApiChangeContactsVerification")
    ApiChangeContactsVerification("ApiChangeContactsVerification"),

    @SerializedName("RefilPurseFromExternalCard")
    RefilPurseFromExternalCard("RefilPurseFromExternalCard"),

    @SerializedName("BindExternalCard")
    BindExternalCard("BindExternalCard"),

    @SerializedName("Card Reissue")
    CardReissue("Card Reissue"),

    @SerializedName("Anket")
    Anket("Anket"),

    /**
     * The constant name drops the trailing s that value keeps, so
     * findByValue("YandexMoneyMassPayments") returns YandexMoneyMassPayment; name() is never
     * consulted.
     */
    @SerializedName("YandexMoneyMassPayments")
    YandexMoneyMassPayment("YandexMoneyMassPayments"),
    @SerializedName("NPcardActivation")
    NPcardActivation("NPcardActivation"),

    /**
     * The text is "card create" while the constant reads CardCreating; lookups use the text, so
     * findByValue("cardcreating") gives Unknown.
     */
    @SerializedName("card create")
    CardCreating("card create"),


    @SerializedName("QiwiMassPayments")
    QiwiMassPayments("QiwiMassPayments"),

    @SerializedName("WebmoneyMassPayments")
    WebmoneyMassPayments("WebmoneyMassPayments"),


    @SerializedName("SiteRefillPurseFromYandexMoney ")
    SiteRefillPurseFromYandexMoney("SiteRefillPurseFromYandexMoney"),

    @SerializedName("sitepartnerprogram")
    SitePartnerProgram("sitepartnerprogram"),

    /**
     * value has a capital O, but findByValue ignores case, so "sitepartnerprogrampayout" still
     * resolves to this constant.
     */
    @SerializedName("sitepartnerprogrampayout")
    SitePartnerProgramPayOut("sitepartnerprogrampayOut"),

     @SerializedName("refillMobileFromPurse")
    RefillMobileFromPurse("refillMobileFromPurse"),

    @SerializedName("siteoutgoingbankwireusd")
    SiteOutgoingBankWireUSD("siteoutgoingbankwireusd"),

    @SerializedName("financialoperations")
    FinancialOperations("financialoperations"),

    @SerializedName("VKontakteAdPayments")
    VKontakteAdPayments("VKontakteAdPayments"),

    @Expose
    Unknown("Unknown")

    ;

    /**
     * Returns value, which findByValue relies on, so changing it changes which strings resolve to
     * this constant.
     */
    override fun toString(): String {
        return value
    }

    companion object {

        /**
         * Linear, case-insensitive scan in declaration order where the first match wins and
         * anything unmatched gives Unknown. For example, "card load" gives CardLoad, while "Card
         * Loads" gives Unknown.
         */
        fun findByValue(value: String): OperationKind {
            return values().firstOrNull { it.toString().equals(value, true) } ?: Unknown
        }
    }
}
