package com.pelvenia.psa.dex.core.utils;

import com.pelvenia.pss.core.key.CryptoAlgorithm;
import com.pelvenia.pss.core.key.KeyParams;
import com.pelvenia.pss.core.key.RSAKeyPairGenerator;

import java.security.GeneralSecurityException;
import java.security.KeyPair;

public class DexCryptUtils {

    public static class Asymmetric {
        /**
         * Each call generates a new RSA key pair of the algorithm's default size. Nothing is
         * cached between calls.
         */
        public static KeyPair generateKeyPair() throws GeneralSecurityException {
            RSAKeyPairGenerator keyGenerator = new RSAKeyPairGenerator();
            return keyGenerator.generateKeys(new KeyParams(CryptoAlgorithm.RSA.getDefaultSize()));
        }
    }
}
