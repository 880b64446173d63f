package com.lorrorex.platform;

/**
 * The platform helper's stored sync configuration (recurringwork.SyncConfigReader reads it from the
 * preferences as JSON): the translation distribution to download and the server that serves it.
 */
public final class SyncConfig {
    private String distributionHash;
    private String baseUrl;

    public SyncConfig(String distributionHash, String baseUrl) {
        this.distributionHash = distributionHash;
        this.baseUrl = baseUrl;
    }

    public String getDistributionHash() {
        return distributionHash;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
