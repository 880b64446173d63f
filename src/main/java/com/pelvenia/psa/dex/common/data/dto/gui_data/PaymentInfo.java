/*
 * Carries one payment's amount, fee, recipient and currency, and can be serialized. Callers either
 * set fields directly or add onto the running amount and fee. The constructors chain from the
 * shortest form, so fields they skip stay at 0 or null.
 */
package com.pelvenia.psa.dex.common.data.dto.gui_data;

import java.io.Serializable;

public class PaymentInfo implements Serializable {

    private float amount;
    private float fee;
    private String recipient;
    private String currency;

    /**
     * Adds onto the current total in float arithmetic, so repeated sums can drift. For example,
     * 0.1f plus 0.2f is not exactly 0.3f.
     */
    public void addAmount(float value) {
        this.amount += value;
    }

    /**
     * Starting from new PaymentInfo(10f, 0.5f), addFee(0.25f) leaves the fee at 0.75.
     */
    public void addFee(float value) {
        this.fee += value;
    }

    public float getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public float getFee() {
        return fee;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public PaymentInfo(float amount) {
        this.amount = amount;
    }

    public PaymentInfo(float amount, float fee) {
        this(amount);
        this.fee = fee;
    }

    public PaymentInfo(float amount, float fee, String recipient) {
        this(amount, fee);
        this.recipient = recipient;
    }

    public PaymentInfo(float amount, float fee, String recipient, String currency) {
        this(amount, fee, recipient);
        this.currency = currency;
    }

    /**
     * Copies the source's field values into a new object, so later changes to one do not affect
     * the other. A null argument throws NullPointerException.
     */
    public PaymentInfo(PaymentInfo paymentInfo) {
        this(paymentInfo.amount, paymentInfo.fee, paymentInfo.recipient, paymentInfo.currency);
    }
}
