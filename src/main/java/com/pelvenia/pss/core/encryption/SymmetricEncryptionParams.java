/*
 * Params for symmetric ciphers without an IV: the data plus a SecretKey, with Lombok getters, a
 * builder and parent-aware equals and hashCode.
 */
package com.pelvenia.pss.core.encryption;

import javax.crypto.SecretKey;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@EqualsAndHashCode(callSuper = true)
@Getter
public class SymmetricEncryptionParams extends EncryptionParams {

    private final SecretKey secretKey;

    @Builder
    public SymmetricEncryptionParams(byte[] data, SecretKey secretKey) {
        super(data);
        this.secretKey = secretKey;
    }
}
