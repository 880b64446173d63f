package com.pelvenia.pss.core.encryption;

import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.Cipher;

/**
 * Checks the params type, then runs the cipher in encrypt or decrypt mode.
 */
public abstract class BaseEncryption implements Encryption {

    @Override
    public byte[] encrypt(EncryptionParams encryptionParams) throws GeneralSecurityException {
        validateParamsType(encryptionParams);
        return doCryptoAction(encryptionParams, Cipher.ENCRYPT_MODE);
    }

    @Override
    public byte[] decrypt(EncryptionParams encryptionParams) throws GeneralSecurityException {
        validateParamsType(encryptionParams);
        return doCryptoAction(encryptionParams, Cipher.DECRYPT_MODE);
    }

    protected Cipher getCipher() throws GeneralSecurityException {
        Provider provider = getProvider();
        return provider != null ? Cipher.getInstance(getCipherName(), provider) : Cipher.getInstance(getCipherName());
    }

    public Provider getProvider() {
        return null;
    }

    protected abstract String getCipherName();

    protected abstract byte[] doCryptoAction(EncryptionParams params, int action) throws GeneralSecurityException;

    protected abstract void validateParamsType(EncryptionParams params);
}
