/*
 * Lists the payment providers a PaymentParty can name. Each constant stores the same string as its
 * @SerializedName, so getValue returns exactly the key Gson reads and writes. For example, BANK
 * gives "bankwire" and EPAYMENTS_WALLET gives "eWallet", whereas name() gives the Java constant
 * name.
 */
package com.zenleza.mockup.antifraud;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public enum PaymentProvider {

    @SerializedName("eWallet")
    EPAYMENTS_WALLET("eWallet"),
    @SerializedName("webmoney")
    WEBMONEY("webmoney"),
    @SerializedName("qiwi")
    QIWI("qiwi"),
    @SerializedName("yandexmoney")
    YANDEX_MONEY("yandexmoney"),
    @SerializedName("card")
    CARD("card"),
    @SerializedName("card_token")
    CARD_TOKEN("card_token"),
    @SerializedName("card_save")
    CARD_SAVE("card_save"),
    @SerializedName("bankwire")
    BANK("bankwire"),
    @SerializedName("mobilePhone")
    MOBILE_PHONE("mobilePhone"),
    @SerializedName("Vkontakte")
    VKONTAKTE("Vkontakte");

    @NotNull
    private final String value;
    @NotNull
    public final String getValue() {
        return this.value;
    }

    PaymentProvider(@NotNull String value) {
        this.value = value;
    }

}
