/*
 * Serializable holder for two byte arrays, encryptedSecureData and encryptedSkSessionData, mapped
 * to Gson keys of the same names. The setters keep the given array references and the getters
 * return them unchanged, with no copying or checking of content.
 */
package com.pelvenia.psa.dex.core.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StorageDataEncrypted implements Serializable {
    @SerializedName("encryptedSecureData")
    private byte[] encryptedSecureData;
    @SerializedName("encryptedSkSessionData")
    private byte[] encryptedSkSessionData;

    public byte[] getEncryptedSecureData() {
        return encryptedSecureData;
    }

    public byte[] getEncryptedSkSessionData() {
        return encryptedSkSessionData;
    }

    public void setEncryptedSecureData(byte[] encryptedSecureData) {
        this.encryptedSecureData = encryptedSecureData;
    }

    public void setEncryptedSkSessionData(byte[] encryptedSkSessionData) {
        this.encryptedSkSessionData = encryptedSkSessionData;
    }
}
