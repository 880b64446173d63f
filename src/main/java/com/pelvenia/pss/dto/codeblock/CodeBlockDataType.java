/*
 * Tags a code block payload as DEX or JSON, and ties each format to a fixed integer code returned
 * by getCode.
 */
package com.pelvenia.pss.dto.codeblock;

import com.pelvenia.pss.dto.converter.EnumWithCode;

/**
 * Code block payload format
 */
public enum CodeBlockDataType implements EnumWithCode {
    DEX(101),
    JSON(201);

    private int code;

    CodeBlockDataType(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
