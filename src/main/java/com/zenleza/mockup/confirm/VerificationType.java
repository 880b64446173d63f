/*
 * Channels by which a verification code can be delivered.
 */
package com.zenleza.mockup.confirm;

public enum VerificationType {
    SMS,
    CALL,
    OTP_SMS,
    OTP_PUSH,
    OTP_CALL,
    OTP_GOOGLE
}
