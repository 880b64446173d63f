/*
 * Encryption input that pairs the data bytes with one Key. Lombok adds getters, a builder over the
 * constructor, and equals and hashCode that include the parent's result.
 */
package com.pelvenia.pss.core.encryption;

import java.security.Key;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@EqualsAndHashCode(callSuper = true)
@Getter
public class AsymmetricEncryptionParams extends EncryptionParams {

    private final Key key;

    @Builder
    public AsymmetricEncryptionParams(byte[] data, Key key) {
        super(data);
        this.key = key;
    }
}
