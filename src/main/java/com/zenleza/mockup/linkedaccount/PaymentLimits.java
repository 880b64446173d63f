/*
 * Gson model of an entry limit for one PaymentMethod: a current count against maxEntries. Both are
 * primitive ints, so they read as 0 when absent.
 */
package com.zenleza.mockup.linkedaccount;

import com.zenleza.mockup.core.domain.model.common.PaymentMethod;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class PaymentLimits {

    @SerializedName("current")
    private int current;

    @SerializedName("maxEntries")
    private int maxEntries;

    @SerializedName("paymentAccountType")
    @NotNull
    private PaymentMethod paymentAccountType;

    public final int getCurrent() {
        return current;
    }

    public final int getMaxEntries() {
        return maxEntries;
    }

    @NotNull
    public final PaymentMethod getPaymentAccountType() {
        return paymentAccountType;
    }

    /**
     * current is the only field with a setter, so the count can change locally while maxEntries
     * and the payment type keep their deserialized values.
     */
    public final void setCurrent(int current) {
        this.current = current;
    }
}
