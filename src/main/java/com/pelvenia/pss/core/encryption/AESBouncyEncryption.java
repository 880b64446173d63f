/*
 * AES in GCM mode with no padding, run on the shared Bouncy Castle provider;
 * SymmetricBlockIVEncryption supplies the rest of the cipher flow.
 */
package com.pelvenia.pss.core.encryption;

import com.pelvenia.pss.core.BouncyCastleProviderHolder;

import java.security.Provider;

public class AESBouncyEncryption extends SymmetricBlockIVEncryption {

    @Override
    public Provider getProvider() {
        return BouncyCastleProviderHolder.getInstance();
    }

    @Override
    protected String getCipherName() {
        return "AES/GCM/NoPadding";
    }
}
