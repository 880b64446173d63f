package com.zenleza.mockup.pin.invoice.model;

import com.zenleza.mockup.core.domain.model.common.InvoiceInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Response model for PIN invoice request
 */
public final class PinInvoiceResponse {

    /**
     * Invoice data received from server
     */
    @SerializedName("invoice")
    @Nullable
    private InvoiceInfo invoice;
    /**
     * PIN received from server
     */
    @SerializedName("pin")
    @Nullable
    private String pin;
    /**
     * Confirmation session ID
     */
    @SerializedName("confirmationSessionId")
    @Nullable
    private String confirmationSessionId;
    /**
     * Error code received from server
     */
    @SerializedName("errorCode")
    private int errorCode;


    /**
     * List of error messages received from server
     */
    @SerializedName("errorMsgs")
    @NotNull
    private List<String> errorMsgs = CollectionsKt.emptyList();

    @Nullable
    public final String getConfirmationSessionId() {
        return this.confirmationSessionId;
    }

    /**
     * Also 0 when the key is absent, so a missing code cannot be told from a zero one.
     */
    public final int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Keeps the initial empty list when the key is absent. Only an explicit JSON null would make
     * it null.
     */
    @NotNull
    public final List<String> getErrorMsgs() {
        return this.errorMsgs;
    }

    @Nullable
    public final String getPin() {
        return this.pin;
    }
}
