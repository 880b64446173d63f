/*
 * Contract for a fingerprint prompt: check availability, authenticate an item with a Cipher, or
 * cancel.
 */
package com.zenleza.mockup.auth;

import javax.crypto.Cipher;

import org.jetbrains.annotations.NotNull;

public interface FingerprintCallback2 {
    void authenticate(@NotNull Cipher cipher, @NotNull String item);

    boolean hasFingerprint();

    void cancel();
}
