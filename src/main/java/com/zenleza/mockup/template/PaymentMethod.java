/*
 * Lists the payment kinds a template can use, mapped from JSON names such as TransferToBank to
 * constants like TRANSFER_TO_BANK.
 */
package com.zenleza.mockup.template;

import com.google.gson.annotations.SerializedName;

public enum PaymentMethod {

    @SerializedName("InternalPayment")
    INTERNAL_PAYMENT,

    @SerializedName("TransferToCryptoCurrency")
    TRANSFER_TO_CRYPTOCURRENCY,

    @SerializedName("TransferToWebMoney")
    TRANSFER_TO_WEBMONEY,

    @SerializedName("TransferToBank")
    TRANSFER_TO_BANK

}
