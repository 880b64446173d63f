/*
 * Status codes that each expose an integer through EnumWithCode.getCode: INCOMPLETE is -1, SUCCESS
 * is 0 and ERROR is 101.
 */
package com.pelvenia.gateway.dto;

import com.pelvenia.pss.dto.converter.EnumWithCode;

public enum ResponseStatusCode implements EnumWithCode {

    INCOMPLETE(-1),

    SUCCESS(0),

    ERROR(101);

    public int code;

    ResponseStatusCode(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
