/*
 * Contract for producing an asymmetric key pair whose parameters are fixed by the implementation.
 */
package com.pelvenia.pss.core.key;

import java.security.GeneralSecurityException;
import java.security.KeyPair;

public interface AsymmetricKeyPairParamSpecGenerator {
    KeyPair generateKeys() throws GeneralSecurityException;
}
