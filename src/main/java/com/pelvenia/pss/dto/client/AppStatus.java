/*
 * Maps each registered client status to the integer code that it exposes through EnumWithCode.
 */
package com.pelvenia.pss.dto.client;

import com.pelvenia.pss.dto.converter.EnumWithCode;

/**
 * Registered client status
 */
public enum AppStatus implements EnumWithCode {
    ACTIVE(0),
    /**
     * NOT_ENROLLED is the only negative code, so the numeric order of the codes differs from the
     * declaration order.
     */
    NOT_ENROLLED(-1),
    INACTIVE(1);

    private int code;

    AppStatus(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
