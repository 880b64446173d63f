/*
 * Plugs the SHA-256 with RSA name from BouncyCryptoAlgorithm into the shared sign and verify
 * steps, run on the provider from BouncyCastleProviderHolder.
 */
package com.pelvenia.pss.core.signature;

import com.pelvenia.pss.core.BouncyCastleProviderHolder;
import com.pelvenia.pss.core.key.BouncyCryptoAlgorithm;

import java.security.Provider;

public class SHA256WithRSABouncyMessageSignatureImpl extends MessageSignatureBaseImpl {

    @Override
    public Provider getProvider() {
        return BouncyCastleProviderHolder.getInstance();
    }

    @Override
    public String getSignatureName() {
        return BouncyCryptoAlgorithm.SIGNATURE_SHA256_WITH_RSA.getName();
    }
}
