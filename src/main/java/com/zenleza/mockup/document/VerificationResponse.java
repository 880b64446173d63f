/*
 * Gson target for a verification reply: a numeric request id and an error code, both 0 when their
 * keys are absent, and nullable error messages.
 */
package com.zenleza.mockup.document;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class VerificationResponse {
    @SerializedName("verificationRequestId")
    private int verificationRequestId;

    @SerializedName("errorCode")
    private int errorCode;

    @SerializedName("errorMsgs")
    @Nullable
    private List<String> errorMsgs;
}
