/*
 * Gson model carrying an operation's guid, read from the JSON "operationGuid" key.
 */
package com.zenleza.mockup.operation.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class OperationResponse {

    @SerializedName("operationGuid")
    @NotNull
    private String operationGuid;

    @NotNull
    public final String getOperationGuid() {
        return operationGuid;
    }
}
