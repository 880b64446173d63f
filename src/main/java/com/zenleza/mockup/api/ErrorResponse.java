/*
 * Holds an error payload that Gson fills from the JSON keys errorCode and errorMsgs, with a getter
 * and setter for each field. An object with nothing set holds errorCode 0 and errorMsgs null.
 */
package com.zenleza.mockup.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class ErrorResponse {
    @SerializedName("errorCode")
    private int errorCode;

    @SerializedName("errorMsgs")
    @Nullable
    private List<String> errorMsgs;

    public final int getErrorCode() {
        return this.errorCode;
    }

    @Nullable
    public final List<String> getErrorMsgs() {
        return this.errorMsgs;
    }

    public final void setErrorCode(int i) {
        this.errorCode = i;
    }

    public final void setErrorMsgs(@Nullable List<String> list) {
        this.errorMsgs = list;
    }
}
