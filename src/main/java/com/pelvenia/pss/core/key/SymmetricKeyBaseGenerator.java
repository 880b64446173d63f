package com.pelvenia.pss.core.key;

import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public abstract class SymmetricKeyBaseGenerator extends KeysBaseGenerator implements SymmetricKeyGenerator, CryptoKeySize {
    @Override
    public SecretKey generateKey(KeyParams keyParams) throws GeneralSecurityException {
        Provider provider = getProvider();
        KeyGenerator keyGenerator = provider != null ? KeyGenerator.getInstance(getAlgorithm(), provider) : KeyGenerator.getInstance(getAlgorithm());
        keyGenerator.init(getKeyStrength(keyParams));
        return keyGenerator.generateKey();
    }
}
