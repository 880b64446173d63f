package com.pelvenia.psa.dex.common;

import androidx.annotation.Keep;

import java.util.List;

import q.z;

@Keep
public class PsaDebugOptions {
    /**
     * Both flags default to false, and httpInterceptors stays null until it is set.
     */
    private boolean enableLocalScreenshotCopy = false;
    private boolean useUnsafeHttpClient = false;
    private List<z> httpInterceptors;

    public List<z> getHttpInterceptors() {
        return httpInterceptors;
    }

    public boolean isEnableLocalScreenshotCopy() {
        return enableLocalScreenshotCopy;
    }

    public boolean isUseUnsafeHttpClient() {
        return useUnsafeHttpClient;
    }

    public void setEnableLocalScreenshotCopy(boolean enableLocalScreenshotCopy) {
        this.enableLocalScreenshotCopy = enableLocalScreenshotCopy;
    }

    public void setHttpInterceptors(List<z> httpInterceptors) {
        this.httpInterceptors = httpInterceptors;
    }

    public void setUseUnsafeHttpClient(boolean useUnsafeHttpClient) {
        this.useUnsafeHttpClient = useUnsafeHttpClient;
    }
}
