/*
 * Carries a server reply with supported currency pairs, the extra FieldSpec entries a form needs,
 * an error code and error messages. Gson fills each part, and callers then only read it through
 * getters.
 */
package com.zenleza.mockup.bank.beneficiary;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FieldsResponse {
    @SerializedName("currencies")
    @Nullable
    private List<CurrencyPair> currencies;

    @SerializedName("additionalFields")
    @Nullable
    private List<FieldSpec> additionalFields;

    @SerializedName("errorCode")
    private int errorCode;

    /**
     * Starts as an empty list, so when the key is absent callers can iterate it without a null
     * check.
     */
    @SerializedName("errorMsgs")
    @NotNull
    private List<String> errorMsgs = CollectionsKt.emptyList();

    @Nullable
    public final List<FieldSpec> getAdditionalFields() {
        return additionalFields;
    }

    @Nullable
    public final List<CurrencyPair> getCurrencies() {
        return currencies;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    @NotNull
    public final List<String> getErrorMsgs() {
        return errorMsgs;
    }
}
