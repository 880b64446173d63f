/*
 * Selects SHA256withDSA by name through the default provider lookup.
 */
package com.pelvenia.pss.core.signature;

public class SHA256WithDSAMessageSignatureImpl extends MessageSignatureBaseImpl {

    @Override
    public String getSignatureName() {
        return "SHA256withDSA";
    }
}
