/*
 * Gives a null-tolerant way to reach the first PaymentInfo2 of a PaymentResponse. It returns null
 * when the response is null, when its payments list is null, or when that list is empty.
 */
package com.zenleza.mockup.antifraud;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.Nullable;

public final class PaymentResponseHelper {

    @Nullable
    public static final PaymentInfo2 getFirstPayment(@Nullable PaymentResponse target) {
        PaymentInfo2 res = null;
        if (target != null) {
            List<PaymentInfo2> payments = target.getPayments();
            if (payments != null) {
                res = CollectionsKt.firstOrNull(payments);
            }
        }
        return res;
    }
}
