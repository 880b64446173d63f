/*
 * Base params object holding the input bytes; the array is stored as given, not copied.
 */
package com.pelvenia.pss.core.encryption;

import lombok.Getter;

@Getter
public class EncryptionParams {

    private byte[] data;

    public EncryptionParams(byte[] data) {
        this.data = data;
    }
}
