/*
 * Lists site operation codes exchanged as JSON. Gson reads and writes each constant by its
 * @SerializedName text. There is no value field, so toString is the constant name and findByValue
 * matches that name ignoring case. Each @SerializedName here equals its constant name apart from
 * letter case, so both paths accept the same strings.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

enum class SiteOperation {
    @SerializedName("sitesetincomingbankwirewc")
    SiteSetIncomingBankWIREWC,

    @SerializedName("sitesetinternalpayment")
    SiteSetInternalPayment,

    @SerializedName("sitesetcardload")
    SiteSetCardLoad,

    @SerializedName("sitesetcardunload")
    SiteSetCardUnload,

    @SerializedName("sitesetcurrencyexchange")
    SiteSetCurrencyExchange,

    @SerializedName("sitesetepaymentstowebmoney")
    SiteSetePaymentstoWebmoney,

    @SerializedName("sitesetwebmoneytomycard")
    SiteSetWebmoneytoMyCard,

    @SerializedName("sitesetmerchant")
    SiteSetMerchant,

    @SerializedName("sitesetcardreissue")
    SiteSetCardReissue,

    @SerializedName("apichangecontacts")
    ApiChangeContacts,

    @SerializedName("siterefilexternalcardfrompurse")
    SiteRefilExternalCardFromPurse,

    @SerializedName("siterefilpursefromexternalcard")
    SiteRefilPurseFromExternalCard,

    @SerializedName("siteoutgoingbankwire")
    SiteOutgoingBankWire,

    @SerializedName("cardcreating")
    CardCreating,

    @SerializedName("sitepinremote")
    SitePINremote,

    @SerializedName("SiteYandexMoneyMassPayments")
    SiteYandexMoneyMassPayments,
    @SerializedName("SiteNPcardActivation")
    SiteNPcardActivation,

    @SerializedName("SiteQiwiMassPayments")
    SiteQiwiMassPayments,

    @SerializedName("SiteWebmoneyMassPayments")
    SiteWebmoneyMassPayments,

    @SerializedName("siterefillpursefromyandexmoney")
    SiteRefillPurseFromYandexMoney,

    @SerializedName("SiteRefillExternalCardByPanFromPurse")
    SiteRefillExternalCardByPanFromPurse,

    @SerializedName("sitepartnerprogram")
    SitePartnerProgram,

    @SerializedName("sitepartnerprogrampayout")
    SitePartnerProgramPayOut,

    @SerializedName("siterefillmobilefrompurse")
    SiteRefillMobileFromPurse,

    @SerializedName("SiteVKontakteAdPayments")
    SiteVKontakteAdPayments,

    @Expose
    Unknown;

    companion object {
        /**
         * Matching goes through constant names, so renaming a constant changes what this accepts
         * while its Gson name stays as annotated. For example, "sitepinremote" gives
         * SitePINremote, and "foo" gives Unknown.
         */
        fun findByValue(value: String): SiteOperation {
            return values().firstOrNull { it.toString().equals(value, true) } ?: Unknown
        }
    }
}
