/*
 * Gson fills the fields from a JSON reply: confirmation data (challenge, digits, type), error
 * fields, an id and a list of PaymentInfo2 entries. PaymentResponseHelper.getFirstPayment reads
 * the first entry of that list. Setters let callers replace confirmationDigits, details, id and
 * payments; the remaining fields have no setters.
 */
package com.zenleza.mockup.antifraud;

import com.zenleza.mockup.core.domain.model.common.VerificationMethod;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Data class which represents response on payment request
 */
public final class PaymentResponse {
    @SerializedName("challenge")
    @Nullable
    private String challenge;

    @Nullable
    public final String getChallenge() {
        return challenge;
    }

    /**
     * An Integer array rather than int[], so single digits may be null. The getter returns this
     * same array, so writing into it changes this response.
     */
    @SerializedName("confirmationDigits")
    @Nullable
    private Integer[] confirmationDigits;

    @Nullable
    public final Integer[] getConfirmationDigits() {
        return confirmationDigits;
    }

    public final void setConfirmationDigits(@Nullable Integer[] confirmationDigits) {
        this.confirmationDigits = confirmationDigits;
    }

    @SerializedName("confirmationType")
    @Nullable
    private VerificationMethod confirmationType;

    @Nullable
    public final VerificationMethod getConfirmationType() {
        return confirmationType;
    }

    @SerializedName("details")
    @Nullable
    private String details;

    @Nullable
    public final String getDetails() {
        return details;
    }

    public final void setDetails(@Nullable String details) {
        this.details = details;
    }

    @SerializedName("errorCode")
    @Nullable
    private Integer errorCode;

    @Nullable
    public final Integer getErrorCode() {
        return errorCode;
    }

    @SerializedName("errorMsgs")
    @Nullable
    private List<String> errorMsgs;

    @Nullable
    public final List<String> getErrorMsgs() {
        return errorMsgs;
    }

    @SerializedName("id")
    @Nullable
    private String id;

    @Nullable
    public final String getId() {
        return id;
    }

    public final void setId(@Nullable String id) {
        this.id = id;
    }

    @SerializedName("message")
    @Nullable
    private String message;

    /**
     * Null when the key is absent and possibly empty; getFirstPayment copes with both and returns
     * null.
     */
    @SerializedName("payments")
    @Nullable
    private List<PaymentInfo2> payments;

    @Nullable
    public final List<PaymentInfo2> getPayments() {
        return payments;
    }

    public final void setPayments(@Nullable List<PaymentInfo2> payments) {
        this.payments = payments;
    }

}
