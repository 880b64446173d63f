/*
 * Holds debug switches: a screenshot-copy flag, an HTTP-client flag and a list of OkHttp
 * interceptors, which other code reads through the getters. Both flags start false, and @Keep
 * stops code shrinking from removing or renaming the class.
 */
package com.pelvenia.psa.dex.common;

import androidx.annotation.Keep;

import java.util.List;

import okhttp3.Interceptor;

@Keep
public class PsaDebugOptions {
    private boolean enableLocalScreenshotCopy = false;
    private boolean useUnsafeHttpClient = false;
    /**
     * Stays null until setHttpInterceptors is called, and the caller's list is stored as given, so
     * the caller's later changes to it show through.
     */
    private List<Interceptor> httpInterceptors;

    public List<Interceptor> getHttpInterceptors() {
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

    public void setHttpInterceptors(List<Interceptor> httpInterceptors) {
        this.httpInterceptors = httpInterceptors;
    }

    public void setUseUnsafeHttpClient(boolean useUnsafeHttpClient) {
        this.useUnsafeHttpClient = useUnsafeHttpClient;
    }
}
