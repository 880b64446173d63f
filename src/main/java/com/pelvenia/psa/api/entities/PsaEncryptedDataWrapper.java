package com.pelvenia.psa.api.entities;

/**
 * Carries an encrypted byte array. The getter returns the same array reference it was given.
 */
public class PsaEncryptedDataWrapper {

    private byte[] encryptedData;

    public PsaEncryptedDataWrapper(byte[] encryptedData) {
        this.encryptedData = encryptedData;
    }

    public byte[] getEncryptedData() {
        return encryptedData;
    }
}
