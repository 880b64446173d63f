/*
 * Four payment states; UNKNOWN gets no number in PaymentStatusMap and reads as 0 there.
 */
package com.zenleza.mockup.affiliate;

public enum PaymentStatus {
    FOR_PAYMENT,
    PAID_OUT,
    CANCELED,
    UNKNOWN
}
