/*
 * Serializable holder for two byte arrays, skStorage and niv, with Gson keys of the same names. It
 * has only the implicit no-argument constructor, so both values are set through the setters.
 */
package com.pelvenia.psa.dex.core.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SkSessionData implements Serializable {
    @SerializedName("skStorage")
    private byte[] skStorage;
    @SerializedName("niv")
    private byte[] niv;

    public byte[] getNiv() {
        return niv;
    }

    public byte[] getSkStorage() {
        return skStorage;
    }

    public void setNiv(byte[] niv) {
        this.niv = niv;
    }

    public void setSkStorage(byte[] skStorage) {
        this.skStorage = skStorage;
    }
}
