/*
 * Collects optional filters for a transaction history request and is serialized by Gson, each
 * field under its @SerializedName key. A caller creates an instance and calls only the setters it
 * needs; every field is a nullable reference, so untouched filters stay null and Gson's default
 * settings leave them out of the JSON. The setters check nothing and return void, and a reused
 * instance keeps earlier values until a setter overwrites them or clears them with null.
 */
package com.zenleza.mockup.transactions;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class TransactionHistoryQuery {
    @SerializedName("from")
    @Nullable
    private Long from;

    @SerializedName("till")
    @Nullable
    private Long till;

    /**
     * Boxed so that null, meaning unset, differs from 0; with only setTake(20) and setSkip(40)
     * called, default Gson output holds just "take":20 and "skip":40.
     */
    @SerializedName("take")
    @Nullable
    private Integer take;

    @SerializedName("skip")
    @Nullable
    private Integer skip;

    @SerializedName("type")
    @Nullable
    private String type;

    @SerializedName("typeIdentity")
    @Nullable
    private String typeIdentity;

    @SerializedName("receiverIdentity")
    @Nullable
    private String receiverIdentity;

    @SerializedName("direction")
    @Nullable
    private String direction;

    @SerializedName("operationId")
    @Nullable
    private String operationId;

    @SerializedName("transactionId")
    @Nullable
    private String transactionId;

    @SerializedName("currency")
    @Nullable
    private CurrencyCode currency;

    /**
     * Kept by reference, so later changes to the passed array alter what Gson writes; an array
     * holding 1 and 3 is written as the JSON array [1,3].
     */
    @SerializedName("destinations")
    @Nullable
    private int[] destinations;

    public final void setCurrency(@Nullable CurrencyCode currencyCode) {
        this.currency = currencyCode;
    }

    public final void setDestinations(@Nullable int[] destinations) {
        this.destinations = destinations;
    }

    public final void setDirection(@Nullable String direction) {
        this.direction = direction;
    }

    public final void setFrom(@Nullable Long from) {
        this.from = from;
    }

    public final void setOperationId(@Nullable String operationId) {
        this.operationId = operationId;
    }

    public final void setType(@Nullable String type) {
        this.type = type;
    }

    public final void setTypeIdentity(@Nullable String typeIdentity) {
        this.typeIdentity = typeIdentity;
    }

    public final void setReceiverIdentity(@Nullable String receiverIdentity) {
        this.receiverIdentity = receiverIdentity;
    }

    public final void setSkip(@Nullable Integer skip) {
        this.skip = skip;
    }

    public final void setTake(@Nullable Integer take) {
        this.take = take;
    }

    public final void setTill(@Nullable Long till) {
        this.till = till;
    }

    public final void setTransactionId(@Nullable String transactionId) {
        this.transactionId = transactionId;
    }
}
