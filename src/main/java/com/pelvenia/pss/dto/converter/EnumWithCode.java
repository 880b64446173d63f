/*
 * Contract for enums that expose a fixed integer code through getCode.
 */
package com.pelvenia.pss.dto.converter;

public interface EnumWithCode {
    int getCode();
}
