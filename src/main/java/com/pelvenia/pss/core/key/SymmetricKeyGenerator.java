/*
 * Contract for creating a secret key from caller-supplied KeyParams.
 */
package com.pelvenia.pss.core.key;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;

public interface SymmetricKeyGenerator {
    SecretKey generateKey(KeyParams keyParams) throws GeneralSecurityException;
}
