/*
 * Lists the kinds of client property, and ties each kind to a fixed integer code returned by
 * getCode.
 */
package com.pelvenia.pss.dto.clientproperty;

import com.pelvenia.pss.dto.converter.EnumWithCode;

public enum AppPropertyType implements EnumWithCode {
    DEVICE_INFO(101),
    PNS(102),
    DEVICE_ID(103);

    private int code;

    AppPropertyType(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
