/*
 * Params for ciphers that take an IV, holding the data, the IV bytes and a SecretKey. Lombok
 * supplies getters, a builder and equals and hashCode that include the parent's result.
 */
package com.pelvenia.pss.core.encryption;

import javax.crypto.SecretKey;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
public class SymmetricEncryptionIVParams extends EncryptionParams {

    private final SecretKey secretKey;
    /**
     * Kept by reference like the data array, so changes the caller makes to it later are seen
     * here.
     */
    private final byte[] iv;

    @Builder
    public SymmetricEncryptionIVParams(byte[] data, byte[] iv, SecretKey secretKey) {
        super(data);
        this.iv = iv;
        this.secretKey = secretKey;
    }
}
