/*
 * Reads a payment template reply: the TemplateSummary base data plus a paymentInfo object whose
 * fields describe the individual payment fields. The nested classes mirror the JSON nesting:
 * paymentInfo, then fields, then one object per field holding a value and a readOnly flag. Only
 * the receiver currency can be changed after reading, through setReceiverCurrency and the setters
 * of EditableTextField. Every other field is read-only in Java.
 */
package com.zenleza.mockup.template;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final public class PaymentTemplate2 extends TemplateSummary {

    /**
     * Middle layer of the JSON: paymentInfo holds only a fields object.
     */
    public static final class PaymentInfo {
        @SerializedName("fields")
        @Nullable
        private PaymentFields fields;

        @Nullable
        final public PaymentFields getFields() {
            return fields;
        }

    }

    /**
     * Groups the per-field states; any key missing from the reply leaves its getter returning
     * null.
     */
    public static final class PaymentFields {

        @SerializedName("currency")
        @Nullable
        private FieldState currency;

        @SerializedName("receiver")
        @Nullable
        private ReceiverField receiver;

        @SerializedName("receiverCurrency")
        @Nullable
        private EditableTextField receiverCurrency;

        @SerializedName("receiverAmount")
        @Nullable
        private ReceiverAmountField receiverAmount;

        @SerializedName("receiverFirstName")
        @Nullable
        private NameField receiverFirstName;

        @SerializedName("receiverLastName")
        @Nullable
        private NameField receiverLastName;

        /**
         * amount and receiverAmount share the ReceiverAmountField shape, so both carry a string
         * value and a readOnly flag.
         */
        @SerializedName("amount")
        @Nullable
        private ReceiverAmountField amount;

        @Nullable
        final public ReceiverAmountField getAmount() {
            return amount;
        }

        @Nullable
        final public ReceiverAmountField getReceiverAmount() {
            return receiverAmount;
        }

        @Nullable
        final public EditableTextField getReceiverCurrency() {
            return receiverCurrency;
        }

        @Nullable
        final public NameField getReceiverFirstName() {
            return receiverFirstName;
        }

        @Nullable
        final public NameField getReceiverLastName() {
            return receiverLastName;
        }

        @Nullable
        final public FieldState getCurrency() {
            return currency;
        }

        @Nullable
        final public ReceiverField getReceiver() {
            return receiver;
        }

        /**
         * Replaces the whole receiverCurrency object, null included, unlike
         * EditableTextField.setValue, which edits the existing object in place.
         */
        final public void setReceiverCurrency(@Nullable EditableTextField val) {
            this.receiverCurrency = val;
        }
    }

    /**
     * Amounts arrive as strings, not numbers, so no numeric parsing or rounding happens when they
     * are read.
     */
    public static final class ReceiverAmountField {
        @SerializedName("value")
        @Nullable
        private String value;

        /**
         * A missing readOnly key reads as false, so the field counts as editable.
         */
        @SerializedName("readOnly")
        private boolean readOnly;

        final public boolean isReadOnly() {
            return readOnly;
        }

        @Nullable
        final public String getValue() {
            return value;
        }

    }

    public static final class ReceiverField {
        @SerializedName("value")
        @Nullable
        private String value;

        @SerializedName("readOnly")
        private boolean readOnly;

        final public boolean isReadOnly() {
            return readOnly;
        }

        @Nullable
        final public String getValue() {
            return value;
        }

    }

    /**
     * The only field type with setters, so its value and read-only flag can be adjusted after the
     * template is read.
     */
    public static final class EditableTextField {
        @SerializedName("value")
        @Nullable
        private String value;

        @SerializedName("readOnly")
        private boolean readOnly;

        @Nullable
        final public String getValue() {
            return value;
        }

        final public boolean isReadOnly() {
            return readOnly;
        }

        final public void setValue(@Nullable String value) {
            this.value = value;
        }

        final public void setReadOnly(boolean readOnly) {
            this.readOnly = readOnly;
        }
    }

    public static final class FieldState {
        @SerializedName("value")
        @NotNull
        private CurrencyCode value;

        @SerializedName("readOnly")
        private boolean readOnly;

        /**
         * Gson calls this no-arg constructor before filling fields, so a reply that omits value
         * leaves CurrencyCode.UNKNOWN instead of null, keeping getValue's NotNull contract.
         */
        public FieldState() {
            super();
            this.value = CurrencyCode.UNKNOWN;
        }

        final public boolean isReadOnly() {
            return readOnly;
        }

        @NotNull
        final public CurrencyCode getValue() {
            return value;
        }
    }

    public static final class NameField {
        @SerializedName("value")
        @Nullable
        private String value;

        @SerializedName("readOnly")
        private boolean readOnly;

        final public boolean isReadOnly() {
            return readOnly;
        }

        @Nullable
        final public String getValue() {
            return value;
        }

    }


    @SerializedName("paymentInfo")
    @Nullable
    private PaymentInfo paymentInfo;

    /**
     * Gson uses this no-arg constructor to build an instance before reading the reply. It passes 0
     * and nulls to the TemplateSummary constructor, and paymentInfo stays null if the reply lacks
     * it.
     */
    public PaymentTemplate2() {
        super(0, null, null, null, 0);
    }

    @Nullable
    final public PaymentInfo getPaymentInfo() {
        return this.paymentInfo;
    }

}
