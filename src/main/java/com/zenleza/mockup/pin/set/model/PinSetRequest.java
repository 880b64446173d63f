/*
 * Request body for setting a PIN: a PAN code, a currency, an OperationConfirmation, a
 * calculation-only flag, a new PIN and its confirmation. All are assigned through setters and
 * serialized by Gson under the annotated keys. It has the same fields as PinInvoiceRequest, except
 * for the target purse and current PIN.
 */
package com.zenleza.mockup.pin.set.model;

import com.zenleza.mockup.core.domain.model.common.OperationConfirmation;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class PinSetRequest {

    @SerializedName("cardPanCode")
    @Nullable
    private String cardPanCode;

    @SerializedName("currency")
    @Nullable
    private String currency;

    @SerializedName("confirmation")
    @Nullable
    private OperationConfirmation confirmation;

    /**
     * Primitive, so it is serialized even when never set, and then it reads false.
     */
    @SerializedName("isCalcOnly")
    private boolean calcOnly;

    @SerializedName("newPin")
    @Nullable
    private String newPin;
    @SerializedName("confirmationNewPin")
    @Nullable
    private String confirmationNewPin;


    public final void setCalcOnly(boolean z) {
        this.calcOnly = z;
    }


    public final void setCardPanCode(@Nullable String str) {
        this.cardPanCode = str;
    }


    public final void setConfirmation(@Nullable OperationConfirmation operationConfirmation) {
        this.confirmation = operationConfirmation;
    }


    public final void setConfirmationNewPin(@Nullable String str) {
        this.confirmationNewPin = str;
    }


    public final void setCurrency(@Nullable String str) {
        this.currency = str;
    }


    public final void setNewPin(@Nullable String str) {
        this.newPin = str;
    }
}
