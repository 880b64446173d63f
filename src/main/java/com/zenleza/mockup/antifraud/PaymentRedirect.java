/*
 * Holds redirect data read by Gson: a link and a map from form field names to values. Both are
 * null when their keys are absent from the JSON.
 */
package com.zenleza.mockup.antifraud;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class PaymentRedirect {
    @SerializedName("formFields")
    @Nullable
    private Map<String, String> formFields;

    @Nullable
    public final Map<String, String> getFormFields() {
        return formFields;
    }

    @SerializedName("link")
    @Nullable
    private String link;

    @Nullable
    public final String getLink() {
        return link;
    }
}
