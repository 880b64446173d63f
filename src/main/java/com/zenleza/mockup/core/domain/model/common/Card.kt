/*
 * Models a payment card read from JSON by Gson. Each field is bound by @SerializedName to its wire
 * key, and nested enums turn string or digit codes into typed states. Instances are immutable:
 * changed values come from copy, which rebuilds a Card from the current fields plus any overrides.
 * FACTORY.empty hands out one shared all-default card. Identity for equals and hashCode comes only
 * from cardIdentity, and the is-prefixed getters fold nullable Boolean flags into plain true or
 * false.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Arrays
import java.util.Date

/**
 * Every parameter has a default, so any field can be omitted. Nullable fields stay null, the
 * Double and Int fields start at zero, booleans start at false and currency starts at
 * CurrencyCode.UNKNOWN.
 */
class Card(
        @SerializedName("id") val id: String? = null,
        @SerializedName("displayString") val displayString: String? = null,
        @SerializedName("balance") val balance: Double = 0.0,
        @SerializedName("cardCurrency") val currency: CurrencyCode = CurrencyCode.UNKNOWN,
        @SerializedName("state") val state: CardState? = null,
        @SerializedName("cardPaid") val cardPaid: CardPaidState? = null,
        @SerializedName("deliveryPaid") val deliveryPaid: CardPaidState? = null,
        @SerializedName("deliveryMethod") val deliveryMethod: DeliveryMethod.DeliveryMethodType? = null,
        @SerializedName("creationDate") val creationDate: Date? = null,
        @SerializedName("cardServiceExpireAt") val cardServiceExpireAt: Date? = null,
        @SerializedName("cardServicePaid") val cardServicePaid: CardServicePayment? = null,
        @SerializedName("expiresSoon") val expiresSoon: Boolean? = null,
        @SerializedName("expireDate") val expireDate: Date? = null,
        @SerializedName("renewalInProgress") val renewalInProgress: Boolean? = null,
        @SerializedName("renewalPaid") val renewalPaid: Boolean? = null,
        @SerializedName("embossingName") val embossingName: String? = null,
        @SerializedName("inLimit") val inLimit: InOutLimit? = null,
        @SerializedName("outLimit") val outLimit: InOutLimit? = null,
        @SerializedName("accessCode") val accessCode: String? = null,
        @SerializedName("invoiceId") val invoiceId: Int? = null,
        @SerializedName("creationType") val creationType: CreationType? = null,
        @SerializedName("deliveryAddressId") val deliveryAddressId: Int = 0,
        @SerializedName("canBeReissued") val canBeReissued: Boolean = false,
        @SerializedName("prevCardId") val prevCardId: String? = null,
        @SerializedName("allowAdjusment") val allowAdjusment: Boolean = false,
        @SerializedName("paymentDate") val paymentDate: Date? = null,
        @SerializedName("vat") val vat: Double = 0.0,
        @SerializedName("prerequestCreationDate") val prerequestCreationDate: Date? = null,
        @SerializedName("allowedCardOperationTypes") val allowedCardOperationTypes: Array<String>? = null,
        @SerializedName("cardIdentity") val cardIdentity: String? = null,
        @SerializedName("cardType") val cardType: CardType? = null,
        @SerializedName("trackingCodeUrl") val trackingCodeUrl: String? = null,
        @SerializedName("cardServicePeriod") val cardServicePeriod: Int = 0,
        @SerializedName("purchases") val purchases: Double = 0.0,
        @SerializedName("threshold") val threshold: Double = 0.0,
        @SerializedName("trackingCode") val trackingCode: String? = null) {

    // EMPTY is built once, when the companion is initialized, and empty returns that same instance
    // on every call. Its cardIdentity is null, so equals returns false for it even against itself.
    companion object FACTORY {
        private val EMPTY = Card()

        val empty: Card
            get() = EMPTY
    }

    // Alias of currency under the JSON key's own name.
    val cardCurrency: CurrencyCode
        get() = currency

    // Each parameter defaults to the current value, so copy(balance = 10.0) returns a new Card
    // that differs only in balance. References are passed as they are, so the result shares the
    // same Date objects and allowedCardOperationTypes array with this card.
    fun copy(id: String? = this.id,
                    displayString: String? = this.displayString,
                    balance: Double = this.balance,
                    currency: CurrencyCode = this.currency,
                    state: CardState? = this.state,
                    cardPaid: CardPaidState? = this.cardPaid,
                    deliveryPaid: CardPaidState? = this.deliveryPaid,
                    deliveryMethod: DeliveryMethod.DeliveryMethodType? = this.deliveryMethod,
                    creationDate: Date? = this.creationDate,
                    cardServiceExpireAt: Date? = this.cardServiceExpireAt,
                    cardServicePaid: CardServicePayment? = this.cardServicePaid,
                    expiresSoon: Boolean? = this.expiresSoon,
                    expireDate: Date? = this.expireDate,
                    renewalInProgress: Boolean? = this.renewalInProgress,
                    renewalPaid: Boolean? = this.renewalPaid,
                    embossingName: String? = this.embossingName,
                    inLimit: InOutLimit? = this.inLimit,
                    outLimit: InOutLimit? = this.outLimit,
                    accessCode: String? = this.accessCode,
                    invoiceId: Int? = this.invoiceId,
                    creationType: CreationType? = this.creationType,
                    deliveryAddressId: Int = this.deliveryAddressId,
                    canBeReissued: Boolean = this.canBeReissued,
                    prevCardId: String? = this.prevCardId,
                    allowAdjusment: Boolean = this.allowAdjusment,
                    paymentDate: Date? = this.paymentDate,
                    vat: Double = this.vat,
                    prerequestCreationDate: Date? = this.prerequestCreationDate,
                    allowedCardOperationTypes: Array<String>? = this.allowedCardOperationTypes,
                    cardIdentity: String? = this.cardIdentity,
                    cardType: CardType? = this.cardType,
                    trackingCodeUrl: String? = this.trackingCodeUrl,
                    cardServicePeriod: Int = this.cardServicePeriod,
                    purchases: Double = this.purchases,
                    threshold: Double = this.threshold,
                    trackingCode: String? = this.trackingCode): Card {
        // Arguments must stay in the primary constructor's order. A property added to the
        // constructor but not passed here falls back to its default in every copy.
        return Card(id, displayString, balance, currency, state, cardPaid, deliveryPaid, deliveryMethod, creationDate,
                cardServiceExpireAt, cardServicePaid, expiresSoon, expireDate, renewalInProgress, renewalPaid,
                embossingName, inLimit, outLimit, accessCode, invoiceId, creationType, deliveryAddressId, canBeReissued,
                prevCardId, allowAdjusment, paymentDate, vat, prerequestCreationDate, allowedCardOperationTypes,
                cardIdentity, cardType, trackingCodeUrl, cardServicePeriod, purchases, threshold, trackingCode)
    }

    // Maps the server's card lifecycle strings. value holds the same text as each @SerializedName,
    // so toString and fromValue agree with the JSON form.
    enum class CardState private constructor(private val value: String) {
        /**
         * Gson reads both spellings into PRE_REQUEST through alternate.
         */
        @SerializedName("Prerequest", alternate = arrayOf("PreRequest"))
        PRE_REQUEST("Prerequest"),

        @SerializedName("ManualRequest")
        MANUAL_REQUEST("ManualRequest"),

        @SerializedName("NewRequest")
        NEW_REQUEST("NewRequest"),

        @SerializedName("Request")
        REQUEST("Request"),

        @SerializedName("Active")
        ACTIVE("Active"),

        @SerializedName("Blocked")
        BLOCKED("Blocked"),

        @SerializedName("TemporaryBlocked")
        TEMPORARY_BLOCKED("TemporaryBlocked"),

        @SerializedName("FullBlock")
        FULL_BLOCK("FullBlock"),

        @SerializedName("Expired")
        EXPIRED("Expired"),

        @Expose
        UNKNOWN("");

        /**
         * Returns the wire text rather than the constant name, so ACTIVE prints as Active.
         */
        override fun toString(): String {
            return value
        }

        companion object {

            /**
             * Scans the states and compares each one's wire text ignoring case. "active" gives
             * ACTIVE, and "PreRequest" gives PRE_REQUEST because it equals "Prerequest" ignoring
             * case. An unmatched string returns UNKNOWN instead of throwing as valueOf would.
             */
            fun fromValue(value: String): CardState {
                for (state in CardState.values()) {
                    if (state.toString().equals(value, ignoreCase = true)) return state
                }
                return CardState.UNKNOWN
            }
        }

    }

    enum class CardPaidState private constructor(private val value: String) {
        @SerializedName("NotPaid")
        NOT_PAID("NotPaid"),

        @SerializedName("Paid")
        PAID("Paid"),

        @SerializedName("Free")
        FREE("Free");

        override fun toString(): String {
            return value
        }
    }

    // Only value is readable from outside. Reading it before Gson has filled it throws, because it
    // is lateinit.
    class DeliveryMethod {
        @SerializedName("value")
        lateinit var value: DeliveryMethodType
            private set

        @SerializedName("description")
        private lateinit var description: String

        @SerializedName("displayName")
        private lateinit var displayName: String

        @SerializedName("name")
        private lateinit var name: String

        /**
         * Codes arrive as the strings "0" to "4", and internalValue keeps the same number as an
         * Int; for example, RussianPost is "4" on the wire and 4 from getInternalValue.
         */
        enum class DeliveryMethodType private constructor(private val internalValue: Int) {
            @SerializedName(value = "0")
            RoyalMail(0),

            @SerializedName(value = "1")
            Dhl(1),

            @SerializedName(value = "2")
            RussianPostWTC(2),

            @SerializedName(value = "3")
            MassRoyal(3),

            @SerializedName(value = "4")
            RussianPost(4);

            fun getInternalValue(): Int {
                return internalValue
            }
        }
    }

    // There is no fallback constant here, so Gson leaves cardType null for any string other than
    // Real or NotPersonal.
    enum class CardType {
        @SerializedName("Real")
        REAL,

        //Unnamed card
        @SerializedName("NotPersonal")
        NP
    }

    // The codes "0" to "5" follow declaration order, from FIRST_CARD as "0" to CARD_RENEWAL as
    // "5".
    enum class CreationType {
        @SerializedName("0")
        FIRST_CARD,

        @SerializedName("1")
        SECOND_CARD,

        @SerializedName("2")
        CARD_REISSUE,

        @SerializedName("3")
        CARD_REISSUE_BY_SUPPORT,

        @SerializedName("4")
        CARD_REPLACEMENT,

        @SerializedName("5")
        CARD_RENEWAL
    }

    // Uses the same three wire values as CardPaidState but is a separate type, used for
    // cardServicePaid.
    enum class CardServicePayment {
        @SerializedName("Free")
        FREE,

        @SerializedName("Paid")
        PAID,

        @SerializedName("NotPaid")
        NOT_PAID
    }

    // Comparing with Boolean.TRUE reads null as false; the two getters below follow the same rule.
    val isExpiresSoon: Boolean
        get() = java.lang.Boolean.TRUE == expiresSoon

    val isRenewalInProgress: Boolean
        get() = java.lang.Boolean.TRUE == renewalInProgress

    val isRenewalPaid: Boolean
        get() = java.lang.Boolean.TRUE == renewalPaid

    val isCanBeReissued: Boolean
        get() = canBeReissued

    // Two cards are equal only when both have a non-null cardIdentity and those strings match.
    // Every other field is ignored, so an updated copy of a card still equals the original.
    override fun equals(obj: Any?): Boolean {
        if (obj == null) return false
        if (obj !is Card) return false
        val other = obj as Card?
        if (cardIdentity != null && other?.cardIdentity != null)
            return cardIdentity == other?.cardIdentity
        else
            return false
    }

    // Hashes cardIdentity to match equals; when it is null, falls back to the identity hash from
    // Any.
    override fun hashCode(): Int {
        return if (cardIdentity != null)
            cardIdentity.hashCode()
        else
            super.hashCode()
    }

    // A few labels differ from the property names (paidState, addressId, allowAdjustment, type).
    // Arrays.toString prints the array's elements instead of a reference.
    override fun toString(): String {
        return "Card(id=$id," +
                " displayString=$displayString," +
                " balance=$balance," +
                " currency=$currency," +
                " state=$state," +
                " paidState=$cardPaid," +
                " deliveryPaid=$deliveryPaid," +
                " deliveryMethod=$deliveryMethod," +
                " creationDate=$creationDate," +
                " cardServiceExpireAt=$cardServiceExpireAt," +
                " cardServicePaid=$cardServicePaid," +
                " expiresSoon=$expiresSoon," +
                " expireDate=$expireDate," +
                " renewalInProgress=$renewalInProgress," +
                " renewalPaid=$renewalPaid," +
                " embossingName=$embossingName," +
                " inLimit=$inLimit," +
                " outLimit=$outLimit," +
                " accessCode=$accessCode," +
                " invoiceId=$invoiceId," +
                " creationType=$creationType," +
                " addressId=$deliveryAddressId," +
                " canBeReissued=$canBeReissued," +
                " prevCardId=$prevCardId," +
                " allowAdjustment=$allowAdjusment," +
                " paymentDate=$paymentDate," +
                " vat=$vat," +
                " prerequestCreationDate=$prerequestCreationDate," +
                " allowedCardOperationTypes=${Arrays.toString(allowedCardOperationTypes)}," +
                " cardIdentity=$cardIdentity," +
                " type=$cardType," +
                " trackingCodeUrl=$trackingCodeUrl," +
                " cardServicePeriod=$cardServicePeriod," +
                " purchases=$purchases," +
                " threshold=$threshold," +
                " trackingCode=$trackingCode)"
    }
}
