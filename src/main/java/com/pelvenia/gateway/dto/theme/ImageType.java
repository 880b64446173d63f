/*
 * Image formats, each tied to a fixed integer code that getCode returns for code-based conversion.
 */
package com.pelvenia.gateway.dto.theme;

import com.pelvenia.pss.dto.converter.EnumWithCode;

public enum ImageType implements EnumWithCode {

    JPEG(100),
    PNG(101);

    public int code;

    ImageType(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return this.code;
    }
}
