/*
 * Holds either decrypted bytes or an error. Each constructor sets only one of the two fields, so
 * the other stays null.
 */
package com.pelvenia.psa.api.entities;

public class PsaDecryptedDataWrapper {

    private byte[] decryptedData;
    private PsaErrorData error;

    public PsaDecryptedDataWrapper(byte[] decryptedData) {
        this.decryptedData = decryptedData;
    }

    public byte[] getDecryptedData() {
        return decryptedData;
    }

    public PsaErrorData getError() {
        return error;
    }

    public PsaDecryptedDataWrapper(PsaErrorData error) {
        this.error = error;
    }
}
