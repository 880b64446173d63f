/*
 * Enumerates client action kinds, each bound to a fixed integer code exposed through EnumWithCode.
 * The named actions use the consecutive codes 101 to 108, and UNKNOWN uses -1.
 */
package com.pelvenia.pss.dto;

import com.pelvenia.pss.dto.converter.EnumWithCode;

public enum ClientActionType implements EnumWithCode {
    PREPARE_ENROLLMENT(101),
    COMMIT_ENROLLMENT(102),
    PREPARE_AUTH(103),
    COMMIT_AUTH(104),
    WAKE_UP(105),
    HANDSHAKE_STEP1(106),
    HANDSHAKE_STEP2(107),
    UPDATE_CODE(108),

    UNKNOWN(-1);

    private int code;

    ClientActionType(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }

}
