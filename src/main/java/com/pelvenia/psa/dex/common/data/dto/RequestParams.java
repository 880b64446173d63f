/*
 * Holds the inputs for one outgoing request: a secret key, an nIV byte array with its Base64 text,
 * an nPsa string, the PsaData and an optional ClientActionType. The full constructors fill every
 * field and derive nIVBase64 from nIV, while the no-argument constructor leaves all fields null
 * for the setters to fill.
 */
package com.pelvenia.psa.dex.common.data.dto;

import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.pss.dto.ClientActionType;

import javax.crypto.SecretKey;

public class RequestParams {

    private SecretKey secretKey;
    private byte[] nIV;
    private String nIVBase64;
    private PsaData psaData;
    private ClientActionType clientActionType;
    private String nPsa;

    public RequestParams() {
    }

    public ClientActionType getClientActionType() {
        return clientActionType;
    }

    public void setClientActionType(ClientActionType clientActionType) {
        this.clientActionType = clientActionType;
    }

    public PsaData getPsaData() {
        return psaData;
    }

    public void setPsaData(PsaData psaData) {
        this.psaData = psaData;
    }

    public SecretKey getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(SecretKey secretKey) {
        this.secretKey = secretKey;
    }

    public byte[] getnIV() {
        return nIV;
    }

    public String getnIVBase64() {
        return nIVBase64;
    }

    public String getnPsa() {
        return nPsa;
    }

    /**
     * This does not refresh nIVBase64, so a caller replacing nIV must also call setnIVBase64 to
     * keep the two matched.
     */
    public void setnIV(byte[] nIV) {
        this.nIV = nIV;
    }

    public void setnIVBase64(String nIVBase64) {
        this.nIVBase64 = nIVBase64;
    }

    public void setnPsa(String nPsa) {
        this.nPsa = nPsa;
    }

    /**
     * Leaves clientActionType null, so a caller that needs one sets it afterwards.
     */
    public RequestParams(SecretKey secretKey, byte[] nIV, String nPsa, PsaData psaData) {
        this(secretKey, nIV, nPsa, psaData, null);
    }

    public RequestParams(SecretKey secretKey, byte[] nIV, String nPsa, PsaData psaData, ClientActionType clientActionType) {
        this.secretKey = secretKey;
        this.nIV = nIV;
        this.psaData = psaData;
        this.clientActionType = clientActionType;
        this.nPsa = nPsa;
        // nIVBase64 is derived here, so a RequestParams built this way always carries both forms
        // of the same nIV.
        setnIVBase64(CryptUtils.B64.encodeToString(nIV));
    }
}
