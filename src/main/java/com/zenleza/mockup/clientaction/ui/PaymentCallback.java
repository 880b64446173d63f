/*
 * Callback contract for a payment request: it receives the HTTP response with its action,
 * completion, or a possibly null error.
 */
package com.zenleza.mockup.clientaction.ui;

import com.zenleza.mockup.model.ResponseAction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okhttp3.Response;

public interface PaymentCallback {
    void onResult(@NotNull Response response, @NotNull ResponseAction action);
    void onComplete();
    void onError(@Nullable Throwable error);
}
