package com.pelvenia.pss.core.encryption;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Block cipher without IV (ECB); the key is re-read under {@link #getAlgorithm()}.
 */
public abstract class SymmetricBlockEncryption extends BaseEncryption {

    @Override
    protected byte[] doCryptoAction(EncryptionParams data, int action) throws GeneralSecurityException {
        SymmetricEncryptionParams params = (SymmetricEncryptionParams) data;
        Cipher cipher = getCipher();
        cipher.init(action, new SecretKeySpec(params.getSecretKey().getEncoded(), getAlgorithm()));
        return cipher.doFinal(params.getData());
    }

    @Override
    protected void validateParamsType(EncryptionParams params) {
        if (!(params instanceof SymmetricEncryptionParams)) {
            throw new IllegalArgumentException("Invalid params type.");
        }
    }

    protected abstract String getAlgorithm();
}
