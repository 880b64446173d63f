/*
 * Enumerates session kinds by integer code: 1xx for authentication and card retrieval, 2xx for
 * enrollment, and -1 for unknown.
 */
package com.pelvenia.pss.dto.session;

import com.pelvenia.pss.dto.converter.EnumWithCode;

public enum SessionType implements EnumWithCode {
    AUTH_OK(101),
    AUTH_PIN(102),
    AUTH_PIN_TAN(103),
    AUTH_PIN_PELVENIA_OK(104),
    AUTH_BIOMETRIC_OK(105),
    GET_PAYMENT_CARD(111),


    ENROLLMENT(201),
    ENROLLMENT_PELVENIA_OK(202),

    UNKNOWN(-1);

    private int code;

    SessionType(int code) {
        this.code = code;
    }

    /**
     * Compares raw codes, so an incoming integer can be tested against a constant without first
     * being mapped to one.
     */
    public boolean equalsByCode(int code) {
        return this.code == code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
