/*
 * Holds card details read from JSON: the card BIN, the currencies the card supports and the bank
 * name. The BIN is the only field with a setter, so it is the only one that can be replaced after
 * deserialization.
 */
package com.zenleza.mockup.payment.card.model;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class CardInfo {

    @SerializedName("cardBin")
    @Nullable
    private String cardBin;

    @SerializedName("cardCurrencies")
    @Nullable
    private CurrencyCode[] cardCurrencies;

    @SerializedName("bankName")
    @Nullable
    private String bankName;

    @Nullable
    public final String getBankName() {
        return this.bankName;
    }

    @Nullable
    public final String getCardBin() {
        return this.cardBin;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    @Nullable
    public final CurrencyCode[] getCardCurrencies() {
        return this.cardCurrencies;
    }


    public final void setCardBin(@Nullable String str) {
        this.cardBin = str;
    }
}
