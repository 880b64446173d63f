/*
 * Two-way cipher contract: each method takes a params object carrying data, and in subtypes the
 * key material, then returns the result bytes or throws GeneralSecurityException.
 */
package com.pelvenia.pss.core.encryption;

import java.security.GeneralSecurityException;

public interface Encryption {

    byte[] encrypt(EncryptionParams encryptionParams) throws GeneralSecurityException;

    byte[] decrypt(EncryptionParams encryptionParams) throws GeneralSecurityException;

}
