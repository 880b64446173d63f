/*
 * Describes one extra input field read from JSON: which TransferField it is, whether it is
 * required or only for payment, a placeholder, and a regex and maximum length for checking input.
 * It can also hold drop-down values. Only getters are offered, so instances come from
 * deserialization and are then only read.
 */
package com.zenleza.mockup.bank.beneficiary;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class FieldSpec {
    @SerializedName("field")
    @Nullable
    private TransferField field;

    /**
     * A boxed Boolean stays null when the key is absent, so unboxing it in a condition without a
     * null check throws NullPointerException.
     */
    @SerializedName("isRequired")
    @Nullable
    private Boolean required;

    @SerializedName("isForPaymentOnly")
    @Nullable
    private Boolean forPaymentOnly;

    @SerializedName("placeholder")
    @Nullable
    private String placeholder;

    @SerializedName("regex")
    @Nullable
    private String regex;

    @SerializedName("maxLength")
    @Nullable
    private Integer maxLength;

    @SerializedName("values")
    @Nullable
    private List<DropDownValue> values;

    @Nullable
    public final TransferField getField() {
        return field;
    }

    @Nullable
    public final Integer getMaxLength() {
        return maxLength;
    }

    @Nullable
    public final String getPlaceholder() {
        return placeholder;
    }

    @Nullable
    public final String getRegex() {
        return regex;
    }

    @Nullable
    public final List<DropDownValue> getValues() {
        return values;
    }

    @Nullable
    public final Boolean isForPaymentOnly() {
        return forPaymentOnly;
    }

    @Nullable
    public final Boolean isRequired() {
        return required;
    }
}
