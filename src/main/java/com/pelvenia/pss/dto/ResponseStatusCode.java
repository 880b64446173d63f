/*
 * Status codes with fixed integer values: SUCCESS 0, INCOMPLETE -1, ERROR 101 and FINISHED 201.
 */
package com.pelvenia.pss.dto;

import com.pelvenia.pss.dto.converter.EnumWithCode;

public enum ResponseStatusCode implements EnumWithCode {
    SUCCESS(0),
    INCOMPLETE(-1),
    ERROR(101),
    FINISHED(201);

    private int code;

    ResponseStatusCode(int code) {
        this.code = code;
    }

    /**
     * Compares against a raw integer, so equalsByCode(201) is true only for FINISHED and
     * equalsByCode(5) matches no constant.
     */
    public boolean equalsByCode(int code) {
        return this.code == code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
