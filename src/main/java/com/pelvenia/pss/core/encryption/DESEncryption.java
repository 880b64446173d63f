/*
 * DES in ECB mode with PKCS5 padding, giving SymmetricBlockEncryption its key algorithm from
 * CryptoAlgorithm.DES and its transformation string.
 */
package com.pelvenia.pss.core.encryption;

import com.pelvenia.pss.core.key.CryptoAlgorithm;

public class DESEncryption extends SymmetricBlockEncryption {

    @Override
    protected String getAlgorithm() {
        return CryptoAlgorithm.DES.toString();
    }

    @Override
    protected String getCipherName() {
        return "DES/ECB/PKCS5Padding";
    }
}
