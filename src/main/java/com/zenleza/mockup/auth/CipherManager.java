/*
 * Contract for creating ciphers, obtaining a decryption cipher from a data string, and encrypting
 * or decrypting strings with a Cipher; each of these may return null, and a cancel listener can be
 * set.
 */
package com.zenleza.mockup.auth;

import javax.crypto.Cipher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CipherManager {
    @Nullable
    Cipher createCipher();

    @Nullable
    Cipher getDecryptCipher(@NotNull String data);

    @Nullable
    String encryptData(@NotNull String item, @NotNull Cipher cm);

    @Nullable
    String decryptData(@NotNull String item, @NotNull Cipher cm);

    void setOnCancel(@Nullable Function0<Unit> listener);

    enum CipherMode {
        ENCRYPTION,
        DECRYPTION
    }
}
