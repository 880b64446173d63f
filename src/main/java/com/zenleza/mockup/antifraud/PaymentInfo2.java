/*
 * Describes one payment as Gson reads it from JSON: each field maps to the key in its
 * @SerializedName and stays null when that key is missing. Nested objects reuse FeeRange for fees,
 * PaymentParty for the from and to sides, PaymentRedirect for redirect form data and PaymentState
 * for the status. A few setters let callers replace details, quote, templateId, from and to.
 * isSuccessful and getFirstErrorMsg turn the error fields into a quick outcome check.
 */
package com.zenleza.mockup.antifraud;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.Nullable;

/**
 * Payment information data class
 */
public final class PaymentInfo2 {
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

    @SerializedName("errorData")
    @Nullable
    private List<String> errorData;

    @Nullable
    public final List<String> getErrorData() {
        return errorData;
    }

    @SerializedName("errorCode")
    @Nullable
    private Integer errorCode;

    @Nullable
    public final Integer getErrorCode() {
        return errorCode;
    }

    @SerializedName("metadata")
    @Nullable
    private Object metadata;

    @SerializedName("errorMsgs")
    @Nullable
    private List<String> errorMsgs;

    @Nullable
    public final List<String> getErrorMsgs() {
        return errorMsgs;

    }

    /**
     * FeeRange built from the feeDetails object; null when the response has no such key.
     */
    @SerializedName("feeDetails")
    @Nullable
    private FeeRange feeDetails;

    @Nullable
    public final FeeRange getFeeDetails() {
        return feeDetails;
    }

    @SerializedName("from")
    @Nullable
    private PaymentParty from;

    @Nullable
    public final PaymentParty getFrom() {
        return from;
    }

    public final void setFrom(@Nullable PaymentParty from) {
        this.from = from;
    }

    @SerializedName("id")
    @Nullable
    private String id;

    @Nullable
    public final String getId() {
        return id;
    }

    @SerializedName("limitDestination")
    @Nullable
    private String limitDestination;

    @Nullable
    public final String getLimitDestination() {
        return limitDestination;
    }

    @SerializedName("operationTypeName")
    @Nullable
    private String operationTypeName;

    @Nullable
    public final String getOperationTypeName() {
        return operationTypeName;
    }

    @SerializedName("quote")
    @Nullable
    private String quote;

    @Nullable
    public final String getQuote() {
        return quote;
    }

    public final void setQuote(@Nullable String quote) {
        this.quote = quote;
    }

    @SerializedName("rate")
    @Nullable
    private Double rate;

    @Nullable
    public final Double getRate() {
        return rate;
    }

    @SerializedName("redirectFormData")
    @Nullable
    private PaymentRedirect redirectFormData;

    @Nullable
    public final PaymentRedirect getRedirectFormData() {
        return redirectFormData;
    }

    @SerializedName("redirectUrl")
    @Nullable
    private String redirectUrl;

    @Nullable
    public final String getRedirectUrl() {
        return redirectUrl;
    }

    /**
     * Gson maps the JSON strings New, Pending, Completed, Failed and Processing to PaymentState
     * constants, and an unrecognized string leaves this null.
     */
    @SerializedName("state")
    @Nullable
    private PaymentState state;

    @Nullable
    public final PaymentState getState() {
        return state;
    }

    @SerializedName("templateId")
    @Nullable
    private String templateId;

    public final void setTemplateId(@Nullable String templateId) {
        this.templateId = templateId;
    }

    @SerializedName("to")
    @Nullable
    private PaymentParty to;

    public final void setTo(@Nullable PaymentParty to) {
        this.to = to;
    }

    @Nullable
    public final PaymentParty getTo() {
        return to;
    }

    @SerializedName("externalId")
    @Nullable
    private String externalId;

    /**
     * Treats the payment as successful only when errorCode is present and equals 0: null gives
     * false, 0 gives true, 5 gives false. The null check must come first because errorCode == 0
     * unboxes the Integer and would throw NullPointerException on null.
     */
    public final boolean isSuccessful() {
        return errorCode != null && errorCode == 0;
    }

    /**
     * Returns the first entry of errorMsgs, or null both when the list is absent and when it is
     * empty, since firstOrNull yields null for an empty list; ["Limit exceeded", "Retry"] gives
     * "Limit exceeded".
     */
    @Nullable
    public final String getFirstErrorMsg() {
        return errorMsgs != null ? CollectionsKt.firstOrNull(errorMsgs) : null;
    }
}
