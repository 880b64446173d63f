/*
 * Serializable holder for two byte arrays and an app instance id. Its Gson SerializedName keys
 * equal the field names, so the JSON names stay fixed even if the fields are renamed.
 */
package com.pelvenia.psa.dex.core.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SensitiveData implements Serializable {
    @SerializedName("prvClient")
    private byte[] prvClient;
    @SerializedName("pubSps")
    private byte[] pubSps;
    @SerializedName("appInstanceId")
    private String appInstanceId;

    public SensitiveData() {}

    public String getAppInstanceId() {
        return appInstanceId;
    }

    public byte[] getPrvClient() {
        return prvClient;
    }

    public byte[] getPubSps() {
        return pubSps;
    }

    public void setAppInstanceId(String appInstanceId) {
        this.appInstanceId = appInstanceId;
    }

    /**
     * Stores the caller's array reference without copying, and the getter hands back that same
     * array. Changes made through either side are therefore seen by the other.
     */
    public void setPrvClient(byte[] prvClient) {
        this.prvClient = prvClient;
    }

    public void setPubSps(byte[] pubSps) {
        this.pubSps = pubSps;
    }

    public SensitiveData(byte[] prvClient, byte[] pubSps, String appInstanceId) {
        this.prvClient = prvClient;
        this.pubSps = pubSps;
        this.appInstanceId = appInstanceId;
    }
}
