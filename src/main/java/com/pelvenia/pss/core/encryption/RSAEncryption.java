/*
 * RSA with PKCS1 padding on the shared Bouncy Castle provider; AsymmetricEncryption performs the
 * key checks and the cipher call.
 */
package com.pelvenia.pss.core.encryption;

import com.pelvenia.pss.core.BouncyCastleProviderHolder;

import java.security.Provider;

public class RSAEncryption extends AsymmetricEncryption {

    @Override
    public Provider getProvider() {
        return BouncyCastleProviderHolder.getInstance();
    }

    @Override
    protected String getCipherName() {
        return "RSA/None/PKCS1Padding";
    }
}
