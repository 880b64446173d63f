/*
 * Describes one linked payment account read by Gson: identifiers, display name, payment method,
 * state and optional mobile operator details. As a data class, its equality and copy cover all
 * eight properties, including the private paymentLink and userId.
 */
package com.zenleza.mockup.linkedaccount

import com.zenleza.mockup.core.domain.model.common.PaymentMethod
import com.google.gson.annotations.SerializedName

data class LinkedAccount(
        @SerializedName("id")
        val id: String,

        @SerializedName("accountId")
        val accountId : String,

        @SerializedName("displayName")
        val displayName: String,

        @SerializedName("paymentAccountType")
        val paymentAccountType: PaymentMethod,

        @SerializedName("paymentLink")
        private var paymentLink: String?,

        @SerializedName("userId")
        private var userId: String?,

        @SerializedName("accountState")
        val accountState: OperationState,

        @SerializedName("additionalData")
        val additionalData: MobileOperatorInfo?
)
