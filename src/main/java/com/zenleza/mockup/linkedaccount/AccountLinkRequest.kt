/*
 * Builds the body of a request to link a payment account: the payment method type plus optional
 * method-specific data. That data is one of three subclasses of a sealed type, covering mobile,
 * wallet and card, each with its own JSON key names. All fields are private and set only through
 * constructors.
 */
package com.zenleza.mockup.linkedaccount

import com.zenleza.mockup.core.domain.model.common.PaymentMethod
import com.google.gson.annotations.SerializedName

class AccountLinkRequest(
        @SerializedName("paymentAccountType")
        private val paymentAccountType: PaymentMethod,

        @SerializedName("additionalData")
        private val additionalData: AdditionalData? = null
) {
    /**
     * The annotations, not the property names, fix the JSON keys: mobile and wallet keys are
     * capitalized (Phone, WalletId), card keys are camel case.
     */
    sealed class AdditionalData {

                class MobileAdditionalData(@SerializedName("Phone") private val phone: String? = null,
                                           @SerializedName("SessionId") private val sessionId: String? = null,
                                           @SerializedName("MobileOperator") private val mobileOperator: String? = null,
                                           @SerializedName("Code") private val code: String? = null
        ) : AdditionalData()

        class WalletAdditionalData( @SerializedName("WalletId") private val walletId: String? = null ) : AdditionalData()

        /**
         * Card fields are non-null with no defaults, so all five must be supplied, unlike the
         * optional mobile and wallet fields.
         */
        class CardAdditionalData(@SerializedName("cardNumber") private val cardNumber: String,
                                 @SerializedName("expMonth") private val expMonth: String,
                                 @SerializedName("expYear") private val expYear: String,
                                 @SerializedName("cvv") private val cvv: String,
                                 @SerializedName("cardHolderName") private val cardHolderName: String
        ) : AdditionalData()
    }
}
