/*
 * Request body for a PIN invoice that is filled entirely through setters and then serialized by
 * Gson. Besides the card and currency, it carries an OperationConfirmation, a target purse, a
 * calculation-only flag, and the current, new and repeated new PIN values. There are no getters,
 * so the values can only be read back from the serialized form. Each setter writes one field, so
 * callers set only the fields a given call needs and leave the rest null.
 */
package com.zenleza.mockup.pin.invoice.model;

import com.zenleza.mockup.core.domain.model.common.OperationConfirmation;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

/**
 * Request model for PIN invoice request
 */
public final class PinInvoiceRequest {

    /**
     * PAN
     */
    @SerializedName("cardPanCode")
    @Nullable
    private String cardPanCode;
    /**
     * Invoice currency
     */
    @SerializedName("currency")
    @Nullable
    private String currency;


    @SerializedName("confirmation")
    @Nullable
    private OperationConfirmation confirmation;

    @SerializedName("targetPurse")
    @Nullable
    private String targetPurse;

    /**
     * Primitive, so it is always part of the serialized body and stays false until
     * setCalcOnly(true) is called.
     */
    @SerializedName("isCalcOnly")
    private boolean calcOnly;

    @SerializedName("currentPin")
    @Nullable
    private String currentPin;

    @SerializedName("newPin")
    @Nullable
    private String newPin;

    /**
     * Holds the repeated new PIN; nothing here compares it with newPin.
     */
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

    public final void setCurrentPin(@Nullable String str) {
        this.currentPin = str;
    }

    public final void setNewPin(@Nullable String str) {
        this.newPin = str;
    }

    public final void setTargetPurse(@Nullable String str) {
        this.targetPurse = str;
    }
}
