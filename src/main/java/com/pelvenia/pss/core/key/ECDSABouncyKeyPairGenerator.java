/*
 * Generates ECDSA key pairs on the B-571 named curve through the Bouncy Castle provider, using the
 * parent's spec-based path. The curve comes from the enum string, and the provider comes from
 * BouncyCastleProviderHolder.
 */
package com.pelvenia.pss.core.key;

import com.pelvenia.pss.core.BouncyCastleProviderHolder;

import java.security.Provider;
import java.security.spec.AlgorithmParameterSpec;

import org.bouncycastle.jce.ECNamedCurveTable;

public class ECDSABouncyKeyPairGenerator extends AsymmetricKeyPairParamSpecBaseGenerator {
    @Override
    public String getAlgorithm() {
        return BouncyCryptoAlgorithm.ELLIPTIC_CURVE_SIGNATURE.getName();
    }

    @Override
    protected AlgorithmParameterSpec getParameterSpec() {
        return ECNamedCurveTable.getParameterSpec(BouncyCryptoAlgorithm.ECC_B571.getName());
    }

    @Override
    protected Provider getProvider() {
        return BouncyCastleProviderHolder.getInstance();
    }
}
