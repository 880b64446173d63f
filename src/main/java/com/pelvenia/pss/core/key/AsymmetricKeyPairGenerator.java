/*
 * Contract for producing an asymmetric key pair sized from caller-supplied KeyParams.
 */
package com.pelvenia.pss.core.key;

import java.security.GeneralSecurityException;
import java.security.KeyPair;

public interface AsymmetricKeyPairGenerator {
    KeyPair generateKeys(KeyParams keyParams) throws GeneralSecurityException;
}
