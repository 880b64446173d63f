/*
 * Pairs each platform with a fixed integer code, which is exposed through EnumWithCode.getCode.
 */
package com.pelvenia.pss.dto.client;

import com.pelvenia.pss.dto.converter.EnumWithCode;

/**
 * Platform
 */
public enum AppType implements EnumWithCode {
    /**
     * Each constant carries an explicit code, so reordering the constants leaves getCode results
     * unchanged.
     */
    ANDROID(101),
    IOS(201);

    private int code;

    AppType(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
