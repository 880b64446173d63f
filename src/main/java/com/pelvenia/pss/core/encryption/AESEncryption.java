/*
 * AES in ECB mode with PKCS5 padding, giving SymmetricBlockEncryption its key algorithm from
 * CryptoAlgorithm.AES and its transformation string.
 */
package com.pelvenia.pss.core.encryption;

import com.pelvenia.pss.core.key.CryptoAlgorithm;

public class AESEncryption extends SymmetricBlockEncryption {

    @Override
    protected String getAlgorithm() {
        return CryptoAlgorithm.AES.toString();
    }

    @Override
    protected String getCipherName() {
        return "AES/ECB/PKCS5Padding";
    }
}
