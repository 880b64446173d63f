/*
 * Request body built through setters that names a card by PAN code and carries a currency, an
 * OperationConfirmation and a calculation-only flag. Gson then serializes it under the annotated
 * keys. The PAN is the only value with a getter.
 */
package com.zenleza.mockup.pin.confirm.model;

import com.zenleza.mockup.core.domain.model.common.OperationConfirmation;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class CardConfirmRequest {

    @SerializedName("cardPanCode")
    @Nullable
    private String cardPanCode;

    @SerializedName("confirmation")
    @Nullable
    private OperationConfirmation confirmation;

    @SerializedName("currency")
    @Nullable
    private String currency;

    /**
     * Primitive, so it is always serialized and stays false until setCalcOnly(true) is called.
     */
    @SerializedName("isCalcOnly")
    private boolean calcOnly;


    @Nullable
    public final String getCardPanCode() {
        return this.cardPanCode;
    }


    public final void setCalcOnly(boolean z) {
        this.calcOnly = z;
    }


    public final void setCardPanCode(@Nullable String str) {
        this.cardPanCode = str;
    }


    public final void setConfirmation(@Nullable OperationConfirmation operationConfirmation) {
        this.confirmation = operationConfirmation;
    }


    public final void setCurrency(@Nullable String str) {
        this.currency = str;
    }
}
