package com.pelvenia.pss.core.encryption;

import java.security.GeneralSecurityException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Block cipher keyed by {@link SymmetricEncryptionIVParams}; GCM modes take the IV with a 128-bit tag.
 */
public abstract class SymmetricBlockIVEncryption extends BaseEncryption {

    @Override
    protected byte[] doCryptoAction(EncryptionParams data, int action) throws GeneralSecurityException {
        SymmetricEncryptionIVParams params = (SymmetricEncryptionIVParams) data;
        AlgorithmParameterSpec spec = getCipherName().contains("/GCM/")
                ? new GCMParameterSpec(128, params.getIv())
                : new IvParameterSpec(params.getIv());
        Cipher cipher = getCipher();
        cipher.init(action, params.getSecretKey(), spec);
        return cipher.doFinal(params.getData());
    }

    @Override
    protected void validateParamsType(EncryptionParams params) {
        if (!(params instanceof SymmetricEncryptionIVParams)) {
            throw new IllegalArgumentException("Invalid params type.");
        }
    }
}
