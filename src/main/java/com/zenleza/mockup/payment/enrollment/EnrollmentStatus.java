/*
 * Enrollment states; isTerminalEvent returns false only for ENROLLING and true for the other
 * three.
 */
package com.zenleza.mockup.payment.enrollment;

public enum  EnrollmentStatus {
    ENROLLED,
    ENROLLING,
    CANCELED,
    ERROR;

    public final boolean isTerminalEvent() {
        return this != ENROLLING;
    }
}
