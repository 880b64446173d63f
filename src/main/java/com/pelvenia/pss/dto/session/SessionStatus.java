/*
 * Enumerates session outcomes, each with a fixed integer code: -1 while active, 0 for success, 1xx
 * for errors and 201 for a forced finish.
 */
package com.pelvenia.pss.dto.session;

import com.pelvenia.pss.dto.converter.EnumWithCode;

public enum SessionStatus implements EnumWithCode {

    ACTIVE(-1),
    SUCCESS(0),
    ERROR_UNKNOWN(101),
    ERROR_TIMEOUT(102),
    ERROR_VOIP(103),
    ERROR_CALL_NO_ANSWER(104),
    ERROR_CRYPTO(105),

    FORCIBLY_FINISHED(201);

    private int code;

    SessionStatus(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
