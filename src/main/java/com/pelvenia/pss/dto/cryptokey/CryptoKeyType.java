/*
 * Names the encryption algorithms AES, RSA and ECDH, and ties each one to a fixed integer code
 * returned by getCode.
 */
package com.pelvenia.pss.dto.cryptokey;

import com.pelvenia.pss.dto.converter.EnumWithCode;

/**
 * Algorithm type of encryption.
 */
public enum CryptoKeyType implements EnumWithCode {
    AES(101),
    RSA(102),
    ECDH(103);

    private int code;

    CryptoKeyType(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
